/*
 * Covers Home, buying and selling in the Shop, the next day and travel, all by clicking views.
 * shop() starts a 30-day game and sets the first candy's price and stock before the Shop opens, so
 * its rows show those numbers. row() draws row 0 afresh each time. order() presses a row button,
 * types a quantity and presses OK. It returns null when no dialog opened, which is how the tests
 * see a refusal that shows no dialog.
 */
package com.jaltalor.candyempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Home, buying, selling, the next day and travel. */
public class TradeTest extends AppTest {

	private static View row(Shop shop, int position) {
		ListView list = (ListView) shop.findViewById(android.R.id.list);
		// Passing no convertView draws a new row, so the row shows the current state.
		return list.getAdapter().getView(position, null, list);
	}

	/** Opens the shop from Home with its first candy at this price and stock. */
	private static Shop shop(int price, int stock) {
		click(startGame(0), R.id.btnShop);
		Candy candy = game().getLocation().getCandy(0);
		// The price and stock are set before the screen is created, so its first drawing uses
		// them.
		candy.setValue(price);
		candy.setQty(stock);
		return openSent();
	}

	/** Opens the first row's dialog with this button, types the quantity and presses OK. */
	private static Dialog order(Shop shop, int button, String qty, int field, int ok) {
		Dialog before = dialog();
		click(row(shop, 0), button);
		Dialog dialog = dialog();
		// The latest dialog is unchanged when the button opened none.
		if (dialog == before) {
			return null;
		}
		type(view(dialog), field, qty);
		click(view(dialog), ok);
		return dialog;
	}

	@Test
	public void homeShowsHeaderAdvisorNewestLogFirstAndOpensItsFourScreens() {
		Home home = startGame(0);
		game().log("first");
		game().log("second");
		cover(home);
		assertEquals(game().getLocation().getName(), text(home, R.id.txtLocation));
		String advisor = text(home, R.id.txtAdvisor);
		// Splitting on a phrase counts how often it appears: two deals and two high prices.
		assertEquals(2, advisor.split("Deal at ").length - 1);
		assertEquals(2, advisor.split("High price at ").length - 1);
		// The log is shown newest first.
		assertTrue(text(home, R.id.txtGamelog).startsWith("Day 1 - second\nDay 1 - first"));

		int[] buttons = { R.id.btnShop, R.id.btnInventory, R.id.btnLocations, R.id.btnBank };
		Class<?>[] screens = { Shop.class, Inventory.class, LocationsList.class, Bank.class };
		for (int i = 0; i < buttons.length; i++) {
			click(home, buttons[i]);
			assertEquals(screens[i], openSent().getClass());
		}
	}

	@Test
	public void buyMaxFillsWhatTheFundsCoverAndOkBuysIt() {
		Shop shop = shop(30, 50);
		Candy candy = game().getLocation().getCandy(0);
		View row = row(shop, 0);
		click(row, R.id.btnBuy);
		View dialog = view(dialog());
		assertEquals(candy.getName(), text(dialog, R.id.txtBuyCandyName));
		assertEquals("$30", text(dialog, R.id.txtBuyPrice));
		assertEquals("50", text(dialog, R.id.txtBuyQty));
		click(dialog, R.id.dialogBtnBuyMax);
		// Buy Max fills 3: funds 100 / price 30 rounds down to 3, which is below the stock of 50.
		assertEquals("3", text(dialog, R.id.editNumber));
		click(dialog, R.id.dialogBtnOK);

		// 100 - 3 × 30 = 10.
		assertEquals(10, player().getFunds());
		assertEquals(3, player().getInventory());
		assertEquals(3, (int) player().getCandy(candy.getName()).getQty());
		assertEquals(47, (int) candy.getQty());
		// The row drawn before the purchase is updated in place with the new stock and held count.
		assertEquals("47", text(row, R.id.txtLBuyQty));
		assertEquals("3", text(row, R.id.txtLSellQty));
		assertEquals("Coat 3/100", text(shop, R.id.valInventory));
		assertTrue(game().getLog().get(0).endsWith("Bought 3 " + candy.getName() + " from "
				+ game().getLocation().getName() + " for $90"));
	}

	@Test
	public void buyDialogRefusesBadQuantitiesAndCutsToStock() {
		Shop shop = shop(30, 5);
		Dialog dialog = order(shop, R.id.btnBuy, "", R.id.editNumber, R.id.dialogBtnOK);
		// An empty quantity leaves the dialog showing. It is dismissed so the next order opens a
		// new one.
		assertTrue(dialog.isShowing());
		dialog.dismiss();

		order(shop, R.id.btnBuy, "0", R.id.editNumber, R.id.dialogBtnOK);
		assertEquals("Invalid Quantity", ShadowToast.getTextOfLatestToast());
		order(shop, R.id.btnBuy, "4", R.id.editNumber, R.id.dialogBtnOK);
		// 4 × 30 = 120 against funds of 100 leaves a shortfall of $20.
		assertEquals("You do not have enough funds for this purchase. You need at least $20",
				ShadowToast.getTextOfLatestToast());
		assertEquals(100, player().getFunds());

		Candy candy = game().getLocation().getCandy(0);
		candy.setValue(1);
		candy.setQty(150);
		player().addFunds(100);
		// At $1 with 150 in stock and $200 in funds, only the Coat's 100 slots bind, so 101 is
		// refused.
		order(shop, R.id.btnBuy, "101", R.id.editNumber, R.id.dialogBtnOK);
		assertEquals("You cannot hold this much inventory.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, player().getInventory());

		candy.setQty(5);
		// too many digits for an int: the field keeps nine, then stock cuts them
		order(shop, R.id.btnBuy, "99999999999", R.id.editNumber, R.id.dialogBtnOK);
		assertTrue(ShadowToast.showedToast("Max quantity of 5 assumed"));
		assertEquals(5, player().getInventory());
		// Five bought at $1 leaves 200 - 5 = 195.
		assertEquals(195, player().getFunds());

		candy.setValue(196);
		// The price of 196 is above the funds of 195, so the buy button opens no dialog.
		assertNull(order(shop, R.id.btnBuy, "1", R.id.editNumber, R.id.dialogBtnOK));
	}

	@Test
	public void maxPurchaseIsBoundByStockThenSpaceThenFunds() {
		shop(1, 5);
		Candy candy = game().getLocation().getCandy(0);
		// With $100 at $1, the stock of 5 binds first. With stock 500 and $1,100, the 100 free
		// slots bind. At $30 with $100, the funds bind at 3.
		assertEquals(5, (int) Shop.getMaxPlayerInventory(0));
		candy.setQty(500);
		player().addFunds(1000);
		assertEquals(100, (int) Shop.getMaxPlayerInventory(0));
		candy.setValue(30);
		player().removeFunds(1000);
		assertEquals(3, (int) Shop.getMaxPlayerInventory(0));
	}

	@Test
	public void sellMaxFillsTheHeldQuantityAndOkSellsAtThisPrice() {
		Shop shop = shop(40, 10);
		Candy candy = game().getLocation().getCandy(0);
		player().addCandy(candy, 5);
		// The held candy and the inventory count are separate, so both must be raised.
		player().add_inventory(5);
		click(row(shop, 0), R.id.btnSell);
		View dialog = view(dialog());
		assertEquals(candy.getName(), text(dialog, R.id.dtxtSellCandyName));
		assertEquals("$40", text(dialog, R.id.dtxtSellPrice));
		assertEquals("5", text(dialog, R.id.dtxtSellQty));
		click(dialog, R.id.dialogBtnSellMax);
		// Sell Max fills in the held quantity, not the shop's stock.
		assertEquals("5", text(dialog, R.id.editSellNumber));
		click(dialog, R.id.dialogSellBtnOK);

		// 100 + 5 × 40 = 300.
		assertEquals(300, player().getFunds());
		assertEquals(0, player().getInventory());
		// A candy sold down to zero is removed from the player.
		assertNull(player().getCandy(candy.getName()));
		assertEquals("$300", text(shop, R.id.valFunds));
		assertTrue(game().getLog().get(0).endsWith("Sold 5 " + candy.getName() + " to "
				+ game().getLocation().getName() + " for $200"));
	}

	@Test
	public void sellDialogOnlyForHeldCandyRefusesBadQuantitiesAndCutsToHeld() {
		Shop shop = shop(40, 10);
		// With no candy held, the sell button opens no dialog.
		assertNull(order(shop, R.id.btnSell, "1", R.id.editSellNumber, R.id.dialogSellBtnOK));
		player().addCandy(game().getLocation().getCandy(0), 5);
		player().add_inventory(5);
		order(shop, R.id.btnSell, "", R.id.editSellNumber, R.id.dialogSellBtnOK);
		assertEquals("Invalid Quantity", ShadowToast.getTextOfLatestToast());
		// The toasts are reset so the next assertion sees a new "Invalid Quantity" toast, not the
		// one just shown.
		ShadowToast.reset();
		order(shop, R.id.btnSell, "0", R.id.editSellNumber, R.id.dialogSellBtnOK);
		assertEquals("Invalid Quantity", ShadowToast.getTextOfLatestToast());
		order(shop, R.id.btnSell, "99999999999", R.id.editSellNumber, R.id.dialogSellBtnOK);
		// The quantity is cut to the 5 held, which sell for 5 × 40 and bring funds to 300.
		assertEquals("Max quantity of 5 assumed", ShadowToast.getTextOfLatestToast());
		assertEquals(300, player().getFunds());
		assertEquals(0, player().getInventory());
	}

	@Test
	public void nextDayRollsPricesAppliesInterestAndRaisesTheLoanCeilingOnDayFive() {
		click(startGame(0), R.id.btnShop);
		for (int day = 1; day < 4; day++) {
			// Three days from day 1 reach day 4, so the Next button makes day 5.
			game().nextDay();
		}
		player().setBankFunds(1000);
		player().addLoan(500);
		List<Candy> candies = new ArrayList<Candy>();
		for (Location location : game().getLocations()) {
			for (Candy candy : location.getCandies()) {
				// The values are set to -1, so only a reroll can leave them inside their ranges.
				candy.setValue(-1);
				candy.setQty(-1);
				candies.add(candy);
			}
		}
		Shop shop = openSent();
		click(shop, R.id.btnNext);

		assertTrue(shop.isFinishing());
		assertEquals(5, game().getDay());
		double rate = game().getInterestRate() / 100;
		// Interest is added and rounded. At a rate of 5%, a balance of 1,000 becomes 1,050.
		assertEquals(Math.round(1000 + 1000 * rate), player().getBankFunds());
		assertEquals(Math.round(500 + 500 * rate), player().getLoansAmount());
		// Day 5 is the first day the ceiling rises to 2,500.
		assertEquals(2500, player().getMaxLoans());
		for (Candy candy : candies) {
			assertTrue(candy.getValue() > 0 && candy.getValue() <= candy.getMax());
			assertTrue(candy.getQty() > 0 && candy.getQty() <= candy.getMaxQty());
		}
	}

	@Test
	public void travelListsTheSixLocationsMovesThereAndRedrawsHome() {
		Home home = startGame(0);
		click(home, R.id.btnLocations);
		LocationsList list = openSent();
		ListView view = list.getListView();
		assertEquals(6, view.getAdapter().getCount());
		// The target is any location other than the current one, so the move can be seen.
		int target = game().getLocation() == game().getLocation(0) ? 1 : 0;
		String name = game().getLocation(target).getName();
		assertEquals(name, view.getAdapter().getItem(target));

		// Home is paused before the trip and resumed after its result, in the order a phone uses,
		// so it redraws with the new place.
		controllers.get(home).pause();
		view.performItemClick(view.getAdapter().getView(target, null, view), target, target);
		assertTrue(list.isFinishing());
		assertSame(game().getLocation(target), game().getLocation());
		shadowOf(home).callOnActivityResult(0, Activity.RESULT_CANCELED, null);
		controllers.get(home).resume();
		assertEquals(name, text(home, R.id.txtLocation));
		// Travel also advances the day.
		assertEquals("2/30", text(home, R.id.valDay));
	}
}
