/*
 * Main menu with new game, continue and quit buttons, plus a banner ad added into adLayout.
 */
package com.jaltalor.candyempire;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class MainMenu extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);

		Button newGame = (Button) findViewById(R.id.btnNew);
		newGame.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				newGame();
			}
		});

		Button continueGame = (Button) findViewById(R.id.btnContinue);
		continueGame.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent openNew = new Intent("com.jaltalor.candyempire.HOME");
				// Saved preferences are restored before the home screen starts, so it opens on the
				// saved game.
				game.restorePrefs(MainMenu.this);				
				startActivity(openNew);
			}
		});

		Button quitGame = (Button) findViewById(R.id.btnQuit);
		quitGame.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sends the task to the background instead of finishing the activity.
				moveTaskToBack(true);
			}
		});	
		
		// Built in code and then added to the layout container, with an empty ad request.
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		LinearLayout layout = (LinearLayout) findViewById(R.id.adLayout);
		layout.addView(adView);		
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
	}
}
