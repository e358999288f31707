package com.jaltalor.candyempire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The day limit and the loan ceiling that the playing jobs rest on. */
public class GameRulesTest extends AppTest {

	@Test
	public void gameEndsPastTheLimitAndNeverInUnlimitedPlay() {
		startGame(0);
		for (int day = 1; day < 30; day++) {
			game().nextDay();
		}
		assertEquals(30, game().getDay());
		assertFalse(game().checkEnd());
		game().nextDay();
		assertEquals(30, game().getDay());
		assertTrue(game().checkEnd());

		Home home = startGame(3);
		for (int day = 1; day < 200; day++) {
			game().nextDay();
		}
		assertFalse(game().checkEnd());
		cover(home);
		assertEquals("200", text(home, R.id.valDay));
	}

	@Test
	public void loanCeilingRisesOnlyOnEveryFifthDay() {
		startGame(0);
		int[] ceilings = new int[10];
		for (int day = 2; day <= 11; day++) {
			game().nextDay();
			ceilings[day - 2] = player().getMaxLoans();
		}
		assertArrayEquals(new int[] { 500, 500, 500, 2500, 2500, 2500, 2500, 2500, 5000, 5000 }, ceilings);
	}
}
