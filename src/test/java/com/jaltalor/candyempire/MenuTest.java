/*
 * Checks the main menu and its ad banner, the four game types of New Game, Continue after a paused
 * game, Quit, Help, and the options menu. For each item the test checks its title and the screen
 * it opens. Screens open through the intents the app sends, resolved by AppTest.
 */
package com.jaltalor.candyempire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.view.ViewGroup;

import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

/** The main menu, Help and the options menu. */
public class MenuTest extends AppTest {

	@Test
	public void startShowsTheMainMenuWithTheAdBanner() {
		MainMenu menu = launch();
		assertEquals("New Game", text(menu, R.id.btnNew));
		assertEquals("Continue", text(menu, R.id.btnContinue));
		assertEquals("Quit", text(menu, R.id.btnQuit));
		ViewGroup ads = (ViewGroup) menu.findViewById(R.id.adLayout);
		// The banner is added in code as the first child of adLayout.
		assertTrue(ads.getChildAt(0) instanceof AdView);
		destroy(menu);
	}

	@Test
	public void newGameOffersTheFourTypesAndStartsTheChosenOne() {
		click(launch(), R.id.btnNew);
		assertArrayEquals(new CharSequence[] { "30 days", "60 days", "90 days", "Unlimited Play" },
				shadowOf(alert()).getItems());
		shadowOf(alert()).clickOnItem(1);
		idle();
		Home home = openSent();
		// Type 1 is a 60-day game. It starts with $100 and a Coat that holds 100.
		assertEquals("1/60", text(home, R.id.valDay));
		assertEquals("$100", text(home, R.id.valFunds));
		assertEquals("Coat 0/100", text(home, R.id.valInventory));
		assertEquals(game().getLocation().getName(), text(home, R.id.txtLocation));
	}

	@Test
	public void continueRestoresTheGameSavedWhenAScreenPaused() {
		Home home = startGame(1);
		player().addFunds(250);
		game().nextDay();
		game().log("saved");
		String location = game().getLocation().getName();
		// Pausing Home is what saves the game for Continue.
		controllers.get(home).pause();
		// a new process: no game, and the defaults of a new one
		game().stop();
		game().setGameType(0);

		click(launch(), R.id.btnContinue);
		Home restored = openSent();
		assertEquals("2/60", text(restored, R.id.valDay));
		assertEquals("$350", text(restored, R.id.valFunds));
		assertEquals(location, text(restored, R.id.txtLocation));
		// Each log entry is prefixed with "Day N - ", using the day it was written.
		assertEquals("Day 2 - saved", text(restored, R.id.txtGamelog).trim());
	}

	@Test
	public void quitMovesTheTaskToTheBackAndFinishesNothing() {
		MainMenu menu = launch();
		click(menu, R.id.btnQuit);
		// Quit only moves the task to the back. The screen stays open and the game stays started.
		assertTrue(shadowOf(menu).isTaskMovedToBack());
		assertFalse(menu.isFinishing());

		Home home = startGame(0);
		// Menu.FIRST + 8 is Quit on the playing menu.
		menu(home, Menu.FIRST + 8);
		assertTrue(shadowOf(home).isTaskMovedToBack());
		assertFalse(home.isFinishing());
		assertTrue(game().started());
	}

	@Test
	public void helpRendersItsHtml() {
		// Menu.FIRST + 7 is Help / About.
		menu(launch(), Menu.FIRST + 7);
		Help help = openSent();
		String shown = text(help, R.id.txtHelp);
		assertTrue(shown.startsWith("This game is provided to you for free"));
		assertTrue(shown.contains("Game Types"));
		// The help text is rendered from HTML, so its tags must not appear as text.
		assertFalse(shown.contains("<b>"));
	}

	private static List<String> titles(Activity screen) {
		Menu menu = new RoboMenu(screen);
		// onCreateOptionsMenu is called directly on a fresh RoboMenu, so the titles are the ones
		// the screen adds itself.
		screen.onCreateOptionsMenu(menu);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < menu.size(); i++) {
			titles.add(menu.getItem(i).getTitle().toString());
		}
		return titles;
	}

	@Test
	public void optionsMenuOpensEachScreenAndLeavesPlayingItemsOffTheMenuScreens() {
		List<String> short_menu = List.of("New Game", "Leaderboard", "Help / About", "Quit");
		assertEquals(short_menu, titles(launch()));

		Home home = startGame(0);
		assertEquals(List.of("New Game", "Buy / Sell", "Locations", "Equipment", "Next Day", "Bank",
				"Leaderboard", "Help / About", "Quit"), titles(home));
		// Entry i matches item Menu.FIRST + 1 + i. Next Day (Menu.FIRST + 4) is null here because
		// it finishes Home instead of only sending a screen, and it is checked after the loop.
		Class<?>[] opens = { Shop.class, LocationsList.class, Inventory.class, null, Bank.class, Scores.class, Help.class };
		for (int i = 0; i < opens.length; i++) {
			if (opens[i] != null) {
				menu(home, Menu.FIRST + 1 + i);
				assertEquals(opens[i], openSent().getClass());
			}
		}
		menu(home, Menu.FIRST + 4);
		assertTrue(home.isFinishing());
		// Next Day sends a new Home on day 2.
		assertEquals("2/30", text(openSent(), R.id.valDay));

		menu(home, Menu.FIRST);
		assertEquals("Select Game Type", shadowOf(alert()).getTitle());

		menu(home, Menu.FIRST + 6);
		Scores scores = openSent();
		// The scores screen offers the same short menu as the main menu, with no playing items.
		assertEquals(short_menu, titles(scores));
	}
}
