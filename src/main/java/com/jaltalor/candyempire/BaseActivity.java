/*
 * Shared base for the game's screens. It holds the game, an optional database helper, an ad view
 * and background tasks, and releases them in onDestroy. refreshData updates the header and then
 * calls checkGame, which opens the ending screen when the game reports its end, except on the
 * score, leaderboard, help and ending screens. The options menu routes navigation by starting
 * intents with the app's action strings. Pausing saves preferences, and resuming refreshes only
 * once a game has started.
 */
package com.jaltalor.candyempire;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.ads.AdView;

public class BaseActivity extends Activity {
	public final Game game = Game.getInstance();
	/**
	 * Cleared after the ending screen is launched, so checkGame opens it at most once per screen
	 * instance.
	 */
	public boolean showEnding = true;
	/**
	 * Set by subclasses that need the score database, such as Ending, and closed in onDestroy when
	 * present.
	 */
	DBHelper db;
	
    protected AdView adView; 
	public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID"; 	
	/**
	 * Each screen holds the tasks it started, and destroying it cancels only those.
	 */
	protected AsyncTask readTask;
	protected AsyncTask writeTask;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}  
	
	protected void refreshData(){
		game.refreshHeader(this);
		checkGame();
	}

	/**
	 * Each resource is null-checked because a screen sets only the ones it uses.
	 */
	protected void onDestroy(){
		super.onDestroy();
		
		// Destroy the objects
		if (db != null) {
			db.close(); 
		}
		if (adView != null) {
			adView.destroy();
		}
		
		if (readTask != null) {
			readTask.cancel(true);
		}
		if (writeTask != null) {
			writeTask.cancel(true);
		}

	}
	
	protected void onPause() {
	    super.onPause();
	    // Preferences are saved on every pause, before the screen can be stopped or destroyed.
	    game.savePrefs(this);
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
		// Before a game exists there is nothing to show in the header or to check for an end.
		if (game.started()) {
			refreshData();
		}
	}
	public void newGame() {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		// Index 0 is preselected. Picking an item stops the current game, starts a fresh one of
		// the chosen type and opens the home screen.
		adb.setSingleChoiceItems(game.getGameTypes(), 0,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						game.stop();
						game.newGame();
						game.setGameType(which);

						Intent openNew = new Intent(
								"com.jaltalor.candyempire.HOME");
						dialog.dismiss();
						startActivity(openNew);
					}
				});
		adb.setTitle("Select Game Type");
		adb.show();
	}
	
	public void checkGame() {
		// game cannot end from these activities
		if (!(this instanceof MyScores) && !(this instanceof Ending)
				&& !(this instanceof Leaderboard) && !(this instanceof Scores) && !(this instanceof Help)) {
			if (game.checkEnd() && showEnding) {
				Intent intent = new Intent(
						"com.jaltalor.candyempire.ENDING");
				startActivity(intent);
				// A screen opens the ending once, though a returning screen refreshes twice.
				showEnding = false;
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item IDs are Menu.FIRST plus an offset; onOptionsItemSelected dispatches on the same
		// offsets, so the two must stay in step. Game-play items are left out on the main menu and
		// on the screens where the game cannot end.
		menu.add(1, Menu.FIRST, 0, "New Game");
		// Home Screen
		if (!(this instanceof MainMenu)) {
			// game cannot end from these activities
			if (!(this instanceof Scores) && !(this instanceof Leaderboard)
					&& !(this instanceof MyScores) && !(this instanceof Help) && !(this instanceof Ending)) {
				
				menu.add(1, Menu.FIRST + 1, 1, "Buy / Sell");
				menu.add(1, Menu.FIRST + 2, 2, "Locations");
				menu.add(1, Menu.FIRST + 3, 3, "Equipment");
				menu.add(1, Menu.FIRST + 4, 4, "Next Day");
				menu.add(1, Menu.FIRST + 5, 5, "Bank");
			}
		}
		menu.add(1, Menu.FIRST + 6, 6, "Leaderboard");
		menu.add(1, Menu.FIRST + 7, 7, "Help / About");
		menu.add(1, Menu.FIRST + 8, 8, "Quit");

		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent openNew;

		switch (item.getItemId()) {
		case Menu.FIRST:
			newGame();
			return true;
		case Menu.FIRST + 1:
			openNew = new Intent("com.jaltalor.candyempire.SHOP");
			startActivity(openNew);
			return true;
		case Menu.FIRST + 2:
			openNew = new Intent("com.jaltalor.candyempire.LOCATIONSLIST");
			// Started for a result so that the calling screen's onActivityResult refreshes when
			// the list returns.
			startActivityForResult(openNew, 0);
			return true;
		case Menu.FIRST + 3:
			openNew = new Intent("com.jaltalor.candyempire.INVENTORY");
			startActivity(openNew);
			return true;
		case Menu.FIRST + 4:
			// The new day gets fresh candies at the current location. This screen then finishes
			// and home is opened anew, so it shows the new day.
			game.nextDay();
			game.getCurrentLocation().generateCandies();
			game.refreshHeader(this);
			openNew = new Intent("com.jaltalor.candyempire.HOME");
			finish();
			startActivity(openNew);
			return true;
		case Menu.FIRST + 5:
			openNew = new Intent("com.jaltalor.candyempire.BANK");
			startActivity(openNew);
			return true;
		case Menu.FIRST + 6:
			openNew = new Intent("com.jaltalor.candyempire.SCORES");
			startActivity(openNew);
			return true;
		case Menu.FIRST + 7:
			openNew = new Intent("com.jaltalor.candyempire.HELP");
			startActivity(openNew);
			return true;
		case Menu.FIRST + 8:
			// Sends the whole task to the background rather than finishing the activity.
			moveTaskToBack(true);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
