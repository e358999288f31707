package com.jaltalor.candyempire;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * The score screen: a Leaderboard tab and a My Scores tab. Like an ActivityGroup, it runs the
 * tabs' screens through its own LocalActivityManager.
 */
public class Scores extends BaseActivity {

	private LocalActivityManager lam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scores);

		lam = new LocalActivityManager(this, false);
		lam.dispatchCreate(savedInstanceState);

		TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(lam);
		tabHost.addTab(tabHost.newTabSpec("leaderboard").setIndicator("Leaderboard")
				.setContent(new Intent(this, Leaderboard.class)));
		tabHost.addTab(tabHost.newTabSpec("myscores").setIndicator("My Scores")
				.setContent(new Intent(this, MyScores.class)));
	}

	@Override
	protected void onResume() {
		super.onResume();
		lam.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		lam.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		lam.dispatchDestroy(isFinishing());
	}
}
