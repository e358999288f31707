/*
 * Shows the main screen: it starts a new game when none is running, then shows the header, the
 * advisor lines and the game log, and opens the locations, shop, bank and inventory screens
 * through action-string intents. Only the locations screen is opened for a result, so its return
 * triggers refreshData.
 */
package com.jaltalor.candyempire;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Home extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		// initialize the game if it hasn't been started
		if (!game.started()) {
			// This must run before refreshData, whose header, advisor and log all read the player,
			// locations and deal strings that newGame creates.
			game.newGame();
		}

		refreshData();

		// open locations list, data is refreshed when it returns
		Button btnLocations = (Button) findViewById(R.id.btnLocations);
		btnLocations.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openNew = new Intent("com.jaltalor.candyempire.LOCATIONSLIST");
				// Request code 0; onActivityResult ignores both codes, so any return, even a
				// cancel, refreshes the screen.
				startActivityForResult(openNew, 0);
			}
		});

		// open shop
		Button btnShop = (Button) findViewById(R.id.btnShop);
		btnShop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openNew = new Intent("com.jaltalor.candyempire.SHOP");
				startActivity(openNew);
			}
		});

		// open bank
		Button btnBank = (Button) findViewById(R.id.btnBank);
		btnBank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {								
				Intent openNew = new Intent("com.jaltalor.candyempire.BANK");
				startActivity(openNew);
			}
		});
		
		// open inventory
		Button btnInventory = (Button) findViewById(R.id.btnInventory);
        btnInventory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent openNew = new Intent("com.jaltalor.candyempire.INVENTORY");
            	startActivity(openNew);
            }
        });
	}
	
	@Override
	protected void refreshData() {
		game.refreshHeader(this);
		
		// set the advisor text
		String advisor_text = "";
		// Deal lines come first and high-price lines after, each ending in <br> for Html.fromHtml.
		for (String str : game.getDealStrings()) {
			advisor_text += str + "<br>";
		}
		for (String str : game.getHighPriceStrings()) {
			advisor_text += str + "<br>";
		}
		TextView advisor = (TextView) findViewById(R.id.txtAdvisor);
        advisor.setText(Html.fromHtml(advisor_text));
        
        // set game log
        String log_text = "";
        // Walks the log backward so the newest entry appears at the top.
        for (int i = game.getLog().size()-1; i >= 0; i--) {
        	log_text += game.getLog().get(i) + "<br>";
        }        
        TextView gamelog = (TextView) findViewById(R.id.txtGamelog);
        gamelog.setText(Html.fromHtml(log_text));
               
        // Runs last, after every view has been filled from the current game state.
        checkGame();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		refreshData();
	}
}
