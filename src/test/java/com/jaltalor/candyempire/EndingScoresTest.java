/*
 * Plays 30-day games to their end and checks the ending screen, the score it saves and the My
 * Scores list. lastDay moves the singleton game to day 30 and sets the funds. The tests then open
 * the ending screen by its action, which AppTest resolves through the manifest, and read the saved
 * rows back through DBHelper.
 */
package com.jaltalor.candyempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;

/** The end of a game, the scores screen and My Scores. */
public class EndingScoresTest extends AppTest {

	/**
	 * This action is resolved through the manifest, so it must match the ending screen's intent
	 * filter.
	 */
	static final String ENDING = "com.jaltalor.candyempire.ENDING";

	/** Plays a 30-day game to its last day, with these funds. */
	static Home lastDay(int funds) {
		Home home = startGame(0);
		while (game().getDay() < 30) {
			game().nextDay();
		}
		// Adding the difference leaves the funds at exactly the argument, whatever they were after
		// the days passed.
		player().addFunds(funds - player().getFunds());
		return home;
	}

	@Test
	public void travelPastTheLastDayOpensTheEndingOnceAndSavesTheScoreOnce() {
		Home home = lastDay(500);
		player().setBankFunds(300);
		player().setLoansAmount(200);
		click(home, R.id.btnLocations);
		LocationsList list = openSent();
		// Home is paused, travels, gets its result and resumes in the order a phone uses.
		// Travelling past day 30 makes Home send the ending.
		controllers.get(home).pause();
		ListView places = list.getListView();
		places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
		shadowOf(home).callOnActivityResult(0, Activity.RESULT_CANCELED, null);
		controllers.get(home).resume();

		Intent ending = sent();
		assertEquals(ENDING, ending.getAction());
		// Only one ending intent may be sent for the trip.
		assertNull(sent());
		Ending screen = open(ending);
		assertEquals("30", text(screen, R.id.txtGOdays));
		assertEquals("$500", text(screen, R.id.txtGOfunds));
		assertEquals("$200", text(screen, R.id.txtGOdebt));
		assertEquals("$300", text(screen, R.id.txtGOdeposits));
		// The score here is 600: funds 500 plus deposits 300, minus debt 200.
		assertEquals("$600", text(screen, R.id.txtGOscore));
		// Opening the ending a second time must not save a second row.
		open(new Intent(ENDING));
		assertEquals(1, new DBHelper(screen).listSelectAll().size());
		assertEquals("600", new DBHelper(screen).listSelectAll().get(0).score);

		click(screen, R.id.btnGOleaderboard);
		assertEquals(Scores.class, openSent().getClass());
		click(screen, R.id.btnGOnewgame);
		assertEquals("Select Game Type", shadowOf(alert()).getTitle());
	}

	@Test
	public void scoresHoldsALeaderboardTabAndAMyScoresTab() throws InterruptedException {
		Scores scores = open(new Intent("com.jaltalor.candyempire.SCORES"));
		assertEquals("Leaderboard", tab(scores, "leaderboard").getIndicatorLabel());
		Leaderboard leaders = open(tab(scores, "leaderboard").getContentAsIntent());
		await(leaders.readTask);
		assertEquals("My Scores", tab(scores, "myscores").getIndicatorLabel());
		assertEquals(MyScores.class, open(tab(scores, "myscores").getContentAsIntent()).getClass());
	}

	@Test
	public void myScoresListsFinishedGamesHighestFirstAndClearEmptiesThem() {
		lastDay(600);
		open(new Intent(ENDING));
		lastDay(1100);
		open(new Intent(ENDING));

		MyScores mine = open(tab(open(new Intent("com.jaltalor.candyempire.SCORES")), "myscores").getContentAsIntent());
		ListView list = (ListView) mine.findViewById(R.id.listScores);
		ListAdapter rows = list.getAdapter();
		assertEquals(2, rows.getCount());
		assertEquals("$1,100", text(rows.getView(0, null, list), R.id.SCscore));
		assertEquals("30 days", text(rows.getView(0, null, list), R.id.SCdays));
		assertEquals("$600", text(rows.getView(1, null, list), R.id.SCscore));

		click(mine, R.id.btnSCclear);
		assertEquals(0, rows.getCount());
		assertTrue(new DBHelper(mine).listSelectAll().isEmpty());
	}
}
