/*
 * End-of-game screen that records the final score once and shows the final funds, debt, deposits
 * and total. Its buttons reopen the base class's new-game dialog or open the scores screen.
 */
package com.jaltalor.candyempire;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.NumberFormat;

public class Ending extends BaseActivity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.ending);

		// Save score!
		
		if (! game.isSaved()) {			
			// Assigned to the inherited field so that onDestroy closes it.
			db = new DBHelper(this);
			
			// Insert into database
			db.insert(String.valueOf(game.getDay()), String.valueOf(game.getPlayer().getTotalFunds()));
			
			game.setSaved();
		}

		// Default-locale number grouping; for example, 1234567 shows as 1,234,567 in an English
		// locale.
		NumberFormat nf = NumberFormat.getInstance();		
		
		TextView gameOverText = (TextView) findViewById(R.id.txtGameOver);
		gameOverText.setText("It has been " + String.valueOf(game.getMaxDays()) + " days and your time is up! " +
				"\nYour score has been saved and you may submit to the leaderboard. \n\nThanks for playing.");
		TextView txtDays = (TextView) findViewById(R.id.txtGOdays);
		txtDays.setText(String.valueOf(game.getMaxDays()));
		TextView txtFunds = (TextView) findViewById(R.id.txtGOfunds);
		txtFunds.setText("$" + nf.format(game.getPlayer().getFunds()));
		TextView txtDebt = (TextView) findViewById(R.id.txtGOdebt);
		txtDebt.setText("$" + nf.format(game.getPlayer().getLoansAmount()));
		TextView txtDeposits = (TextView) findViewById(R.id.txtGOdeposits);
		txtDeposits.setText("$" + nf.format(game.getPlayer().getBankFunds()));
		TextView txtScore = (TextView) findViewById(R.id.txtGOscore);
		txtScore.setText("$" + nf.format(game.getPlayer().getTotalFunds()));
		
		Button newGame = (Button) findViewById(R.id.btnGOnewgame);
		newGame.setOnClickListener(new Button.OnClickListener(){
			
			public void onClick(View v) {
				// The base dialog opens home once a game type is picked.
				newGame();
			}
		});
		Button leaderBoard = (Button) findViewById(R.id.btnGOleaderboard);
		leaderBoard.setOnClickListener(new Button.OnClickListener(){
			
			public void onClick(View v) {
				Intent openNew = new Intent("com.jaltalor.candyempire.SCORES");
				startActivity(openNew);
			}
		});
		
	}
	
}
