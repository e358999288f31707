/*
 * Checks the Equipment screen and the bank by clicking their views. The equipment grid offers only
 * items the player does not own. Its price colour shows whether the funds cover the price, and a
 * confirmed purchase sends a redrawn Equipment screen. The bank tests take the single $500 loan
 * and move money through the pay, deposit and withdraw fields. Amounts the funds or deposits do
 * not cover leave every balance as it was.
 */
package com.jaltalor.candyempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Equipment and the bank. */
public class EquipmentBankTest extends AppTest {

	/**
	 * A new game lists seven unowned items. Tapping an item it cannot afford gives a toast. After
	 * funds are added and the purchase is confirmed, the limit and funds change, and a fresh
	 * Equipment screen lists one item fewer.
	 */
	@Test
	public void equipmentListsUnownedItemsAndBuyingOneRaisesTheLimit() {
		click(startGame(0), R.id.btnInventory);
		Inventory inventory = openSent();
		GridView grid = (GridView) inventory.findViewById(R.id.gridView1);
		assertEquals(7, grid.getAdapter().getCount());
		View jar = grid.getAdapter().getView(0, null, grid);
		assertEquals("Jar", text(jar, R.id.tv1));
		assertEquals("$2,500", text(jar, R.id.itemPrice));
		assertEquals("Holds 120", text(jar, R.id.itemDescription));
		ImageView picture = (ImageView) jar.findViewById(R.id.iv1);
		assertEquals(R.drawable.jar, shadowOf(picture.getDrawable()).getCreatedFromResId());
		int green = inventory.getResources().getColor(R.color.green);
		// With the starting $100 the Jar's $2,500 is not covered, so the price is not green.
		assertNotEquals(green, ((TextView) jar.findViewById(R.id.itemPrice)).getCurrentTextColor());

		grid.performItemClick(jar, 0, 0);
		assertEquals("You cannot afford this item.", ShadowToast.getTextOfLatestToast());

		player().addFunds(2500);
		// The cell is drawn again, because a drawn cell keeps the colour it had when it was drawn.
		jar = grid.getAdapter().getView(0, null, grid);
		assertEquals(green, ((TextView) jar.findViewById(R.id.itemPrice)).getCurrentTextColor());
		grid.performItemClick(jar, 0, 0);
		assertEquals("Purchase Jar for $2500?", shadowOf(alert()).getMessage());
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(120, player().getMaxInventory());
		// 2,600 - 2,500 = 100.
		assertEquals(100, player().getFunds());

		// The purchase sends a new Equipment screen instead of redrawing the old one.
		Inventory redrawn = openSent();
		grid = (GridView) redrawn.findViewById(R.id.gridView1);
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals("Backpack", grid.getAdapter().getItem(0));
		assertEquals("Jar 0/120", text(redrawn, R.id.valInventory));
	}

	@Test
	public void aReusedCellShowsAnUnaffordablePriceInTheLayoutsColour() {
		click(startGame(0), R.id.btnInventory);
		GridView grid = (GridView) openSent().findViewById(R.id.gridView1);
		player().addFunds(2500);
		View jar = grid.getAdapter().getView(0, null, grid);
		// A fresh Backpack cell gives the colour that the layout sets for an unaffordable price.
		// The Jar cell passed in below as convertView is green, so getView must set the colour
		// back when it reuses a cell.
		int layoutColour = ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.itemPrice)).getCurrentTextColor();
		View backpack = grid.getAdapter().getView(1, jar, grid);
		assertEquals("Backpack", text(backpack, R.id.tv1));
		assertEquals(layoutColour, ((TextView) backpack.findViewById(R.id.itemPrice)).getCurrentTextColor());
	}

	@Test
	public void bankLendsOnceAndMovesMoneyThroughItsFields() {
		click(startGame(0), R.id.btnBank);
		Bank bank = openSent();
		// A new game starts with a $500 loan ceiling, no debt and no deposits.
		assertEquals("Interest Rate: " + game().getInterestRate() + "%", text(bank, R.id.txtInterest));
		assertEquals("Take out Loan: $500", text(bank, R.id.txtBankLoan));
		assertEquals("Amount Owing: $0", text(bank, R.id.txtBankDebt));
		assertEquals("Funds Available: $0", text(bank, R.id.txtBankFunds));

		click(bank, R.id.btnBankLoan);
		assertEquals("Amount Owing: $500", text(bank, R.id.txtBankDebt));
		// The loan of 500 plus the starting 100 gives 600.
		assertEquals("$600", text(bank, R.id.valFunds));
		// The debt already equals the $500 ceiling, so a second loan is refused.
		click(bank, R.id.btnBankLoan);
		assertEquals("You cannot take out more than $500, please pay some loans first", ShadowToast.getTextOfLatestToast());
		assertEquals(600, player().getFunds());

		// Paying 200 leaves a debt of 300 and funds of 400. Depositing 150 makes funds 250 and
		// deposits 150. Withdrawing 50 makes deposits 100 and funds 300. Each field is emptied
		// after its action.
		type(bank, R.id.editBankPayAmount, "200");
		click(bank, R.id.btnBankPay);
		assertEquals("Amount Owing: $300", text(bank, R.id.txtBankDebt));
		assertEquals("", text(bank, R.id.editBankPayAmount));
		type(bank, R.id.editBankDepositAmount, "150");
		click(bank, R.id.btnBankDeposit);
		type(bank, R.id.editBankWithdrawlAmount, "50");
		click(bank, R.id.btnBankWithdrawl);
		assertEquals("Funds Available: $100", text(bank, R.id.txtBankFunds));
		assertEquals(300, player().getFunds());

		// The fields are now empty, so each button must change nothing.
		click(bank, R.id.btnBankPay);
		click(bank, R.id.btnBankDeposit);
		click(bank, R.id.btnBankWithdrawl);
		assertEquals(300, player().getLoansAmount());
		assertEquals(100, player().getBankFunds());
		assertEquals(300, player().getFunds());
	}

	@Test
	public void bankRefusesWhatTheFundsOrDepositsDoNotCover() {
		click(startGame(0), R.id.btnBank);
		Bank bank = openSent();
		click(bank, R.id.btnBankLoan);
		// Each row gives the field, its button and the first amount that is not covered. Funds are
		// 600, so paying or depositing 601 fails. Deposits are 0, so withdrawing 1 fails.
		int[][] tries = { { R.id.editBankPayAmount, R.id.btnBankPay, 601 },
				{ R.id.editBankDepositAmount, R.id.btnBankDeposit, 601 },
				{ R.id.editBankWithdrawlAmount, R.id.btnBankWithdrawl, 1 } };
		for (int[] attempt : tries) {
			// too many digits for an int: the field keeps nine
			for (String amount : new String[] { Integer.toString(attempt[2]), "99999999999" }) {
				type(bank, attempt[0], amount);
				click(bank, attempt[1]);
			}
		}
		assertEquals(600, player().getFunds());
		assertEquals(500, player().getLoansAmount());
		assertEquals(0, player().getBankFunds());
	}
}
