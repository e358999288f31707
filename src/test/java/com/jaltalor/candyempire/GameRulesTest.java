/*
 * Checks the rules that play depends on. checkEnd must turn true only after a 30-day game passes
 * its limit, and never in unlimited play. A game must start and advance when the locale writes a
 * decimal comma. The loan ceiling must rise in steps by day.
 */
package com.jaltalor.candyempire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import java.util.Locale;

import org.junit.Test;

/** The day limit and the loan ceiling that play rests on. */
public class GameRulesTest extends AppTest {

	@Test
	public void gameEndsPastTheLimitAndNeverInUnlimitedPlay() {
		startGame(0);
		for (int day = 1; day < 30; day++) {
			game().nextDay();
		}
		// Another nextDay past the limit keeps the day at 30 and only makes checkEnd true.
		assertEquals(30, game().getDay());
		assertFalse(game().checkEnd());
		game().nextDay();
		assertEquals(30, game().getDay());
		assertTrue(game().checkEnd());

		// Type 3 is Unlimited Play, which has no day limit.
		Home home = startGame(3);
		for (int day = 1; day < 200; day++) {
			game().nextDay();
		}
		assertFalse(game().checkEnd());
		// Covering Home redraws it, and an unlimited game shows the day without a "/limit" part.
		cover(home);
		assertEquals("200", text(home, R.id.valDay));
	}

	@Test
	public void gameStartsAndAdvancesWhereTheLocaleWritesADecimalComma() {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			Home home = startGame(0);
			// Menu.FIRST + 4 is Next Day, which opens a new Home.
			menu(home, Menu.FIRST + 4);
			assertEquals("2/30", text(openSent(), R.id.valDay));
			assertTrue(game().getInterestRate() >= 2.5 && game().getInterestRate() <= 10.75);
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void loanCeilingRisesOnlyOnEveryFifthDay() {
		startGame(0);
		int[] ceilings = new int[10];
		for (int day = 2; day <= 11; day++) {
			game().nextDay();
			ceilings[day - 2] = player().getMaxLoans();
		}
		// The ceiling is 500 on days 2 to 4, 2,500 from day 5 and 5,000 from day 10, so it changes
		// only on days divisible by five.
		assertArrayEquals(new int[] { 500, 500, 500, 2500, 2500, 2500, 2500, 2500, 5000, 5000 }, ceilings);
	}
}
