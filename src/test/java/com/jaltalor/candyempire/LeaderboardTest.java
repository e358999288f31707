/*
 * Exercises the online leaderboard against the local HTTP server that AppTest starts for each
 * test. The server's URL reaches the app through the leaderboard.url system property. The helpers
 * open the board from a screen's menu and wait for its read task, render its rows as text, and
 * submit a name through the dialog. The tests check filtering by game type, the rule of one
 * submission per game, and the messages shown when the server is down.
 */
package com.jaltalor.candyempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The online leaderboard, against the stand-in server from stubs/. */
public class LeaderboardTest extends AppTest {

	/** Opens the scores screen from this screen's menu and its Leaderboard tab, read in full. */
	private static Leaderboard leaderboard(android.app.Activity from) throws InterruptedException {
		// Menu.FIRST + 6 is the Leaderboard item, which opens the scores screen.
		menu(from, Menu.FIRST + 6);
		Leaderboard leaders = open(tab(openSent(), "leaderboard").getContentAsIntent());
		// The rows are filled only after the read task delivers, so callers must not read rows
		// before this returns.
		await(leaders.readTask);
		return leaders;
	}

	/** The board's rows as "pos name days total". */
	private static String rows(Leaderboard leaders) {
		ListView list = (ListView) leaders.findViewById(R.id.listLeaders);
		// Each row ends in ";", so an empty board gives "".
		String rows = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows += text(row, R.id.LBpos) + " " + text(row, R.id.LBname) + " " + text(row, R.id.LBdays)
					+ " " + text(row, R.id.LBfunds) + ";";
		}
		return rows;
	}

	private static void submit(Leaderboard leaders, String name) {
		click(leaders, R.id.btnLBSubmit);
		AlertDialog dialog = alert();
		((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(name);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void boardShowsTheScoresOfTheChosenGameTypeInRankOrder() throws Exception {
		Leaderboard leaders = leaderboard(startGame(1));
		assertEquals("", rows(leaders));
		// Ann scores 100 and Bob 1,100 in type 1, and Cy scores 1,100 in type 0. The game type is
		// then set back to 1.
		leaders.sendData("Ann");
		player().addFunds(1000);
		leaders.sendData("Bob");
		game().setGameType(0);
		leaders.sendData("Cy");
		game().setGameType(1);

		Spinner types = (Spinner) leaders.findViewById(R.id.game_types_spinner);
		// The spinner starts at the current game's type.
		assertEquals(1, types.getSelectedItemPosition());
		types.setSelection(0);
		// Changing the selection starts a new read. idle runs the listener before await waits for
		// the read.
		idle();
		await(leaders.readTask);
		assertEquals("1 Cy 1 $1,100;", rows(leaders));
		types.setSelection(1);
		idle();
		await(leaders.readTask);
		// Rows are ranked by total, highest first.
		assertEquals("1 Bob 1 $1,100;2 Ann 1 $100;", rows(leaders));
	}

	@Test
	public void submitSendsTheScoreOnceAndTheReopenedBoardShowsIt() throws Exception {
		// With no game started from the main menu, there is nothing to submit and the button is
		// hidden.
		assertEquals(View.INVISIBLE, leaderboard(launch()).findViewById(R.id.btnLBSubmit).getVisibility());

		Home home = startGame(0);
		player().addFunds(150);
		Leaderboard leaders = leaderboard(home);
		// An empty name is refused with a toast before anything is sent.
		submit(leaders, "");
		assertEquals("Please enter your name!", ShadowToast.getTextOfLatestToast());
		submit(leaders, "Ann");
		await(leaders.writeTask);
		assertEquals("Submitted score!", ShadowToast.getTextOfLatestToast());
		// A successful write finishes the board and sends a new scores screen.
		assertTrue(leaders.isFinishing());

		Leaderboard reopened = open(tab(openSent(), "leaderboard").getContentAsIntent());
		// The old screen closes after the new one shows, as on a phone, and leaves its read alone.
		destroy(leaders);
		assertFalse(reopened.readTask.isCancelled());
		await(reopened.readTask);
		// The starting 100 plus 150 gives 250.
		assertEquals("1 Ann 1 $250;", rows(reopened));

		// A second submission in the same game is refused before sending, so no screen opens and
		// the server still holds one entry.
		submit(reopened, "Ann");
		assertEquals("You have already submitted your score. Tap the menu button to start a new game!",
				ShadowToast.getTextOfLatestToast());
		assertNull(sent());
		assertEquals(1, new JSONArray(reopened.readData()).length());
	}

	@Test
	public void anUnreachableServerIsReportedAndLeavesTheScoreUnsubmitted() throws Exception {
		Leaderboard leaders = leaderboard(startGame(0));
		// Stopping the server makes the next read and the write fail.
		board.stop(0);
		((Spinner) leaders.findViewById(R.id.game_types_spinner)).setSelection(1);
		idle();
		await(leaders.readTask);
		assertEquals("Could not load the leaderboard. Please try again.", ShadowToast.getTextOfLatestToast());

		submit(leaders, "Ann");
		await(leaders.writeTask);
		assertEquals("Your score could not be submitted. Please try again.", ShadowToast.getTextOfLatestToast());
		// A failed write keeps the screen open and leaves the game marked as not submitted.
		assertFalse(leaders.isFinishing());
		assertFalse(game().isSubmitted());
		assertNull(sent());
	}
}
