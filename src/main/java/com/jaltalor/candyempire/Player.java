/*
 * Holds one player's money, bank balance, loan balance, carried candies and bought items. Carrying
 * capacity comes from the most recently bought item. Most changes are guarded and do nothing or
 * return false when they would overdraw a balance or overfill the inventory.
 */
package com.jaltalor.candyempire;

import java.util.ArrayList;
import java.util.Iterator;

public class Player {

	private int funds = 0;
	private int loans_amount = 0;
	private int bank_funds = 0;
	private int max_inventory = 0;
	private int inventory = 0;
	private int max_loan_amount = 500;
	private int max_loan_amount_per = 500;
	private ArrayList<Candy> candies = new ArrayList<Candy>();
	private ArrayList<Item> items = new ArrayList<Item>();
	private Item best_item;

	/**
	 * New players get 100 funds and a Coat item, and the coat's quantity size becomes their
	 * capacity.
	 */
	public Player() {
		this.funds=100;
		purchaseItem(new Item("Coat", 0, 100, 0));
		max_inventory = getBestItem().getQuantitySize();
	}

	/**
	 * Sets only funds, so no item is held, getBestItem returns null and capacity stays 0.
	 */
	public Player(int start_funds) {
		this.funds = start_funds;
	}

	public void addFunds(int amount) {
		// increase their money.
		this.funds += amount;
	}

	public void removeFunds(int amount) {
		// remove their money.
		this.funds -= amount;
	}
	
	public int getFunds() {
		return this.funds;
	}

	public boolean hasFunds() {
		return this.funds > 0;
	}

	public int getInventory() {
		return this.inventory;
	}

	public void setInventory(int amount) {
		this.inventory = amount;
	}
	
	public int getMaxInventory() {
		return max_inventory;
	}
	
	public void setMaxInventory(int size) {
		max_inventory = size;
	}

	/**
	 * An addition that does not fit is ignored whole: at 90 of 100, adding 20 leaves 90.
	 */
	public void add_inventory(int amount) {
		if(this.inventory + amount <= this.max_inventory)
			this.inventory += amount;
	}

	/**
	 * Likewise refuses to go below zero rather than clamping.
	 */
	public void remove_inventory(int amount) {
		if(this.inventory - amount >= 0)
			this.inventory -= amount;
	}

	public int getInventoryRemaining() {
		return this.getMaxInventory() - this.getInventory();
	}
	
	/**
	 * Merges by name; a new name gets a new Candy built from candy_obj, carrying qty.
	 */
	public void addCandy(Candy candy_obj, int qty) {
			Candy old_candy = getCandy(candy_obj.getName());
			if(old_candy != null) {
				old_candy.addQty(qty);
			} else {
				Candy new_candy = new Candy(candy_obj);
				new_candy.setQty(qty);
				candies.add(new_candy);
			}
	}
	
	public Candy getCandy(String candy_name) {
		Iterator<Candy> i = this.candies.iterator();
		while (i.hasNext()) {
		   Candy o = i.next();
		   if(o.getName().equals(candy_name)) 
			   return o;
		}	
		return null;
	}
	
	/**
	 * candy_obj's name must already be held, or getCandy returns null here. An entry whose
	 * quantity falls to zero or below is removed from the list.
	 */
	public void removeCandyQty(Candy candy_obj, int qty) {
		Candy existing = getCandy(candy_obj.getName());
		existing.removeQty(qty);
		if(existing.getQty() <= 0 && this.candies.size() > 0) {
			for(int i=0; i < this.candies.size(); i++) {
				if(existing.getName().equals(this.candies.get(i).getName())) {
					this.candies.remove(i);
					return;
				}
			}
		}				
	}
	
	public Candy getCandy(int index) {
		if(index >= 0 && index < this.candies.size()) 
			return this.candies.get(index);
		else
			return null;
	}
	
	public ArrayList<Candy> getCandies() {
		return this.candies;
	}
	
	public boolean addLoan(int amount) {
		boolean is_loan = false;
		// The limit is checked against the current balance only.
		if(this.loans_amount < this.max_loan_amount) {
			this.loans_amount += amount;
			this.funds += amount;
			is_loan = true;
		}
		return is_loan;
	}

	public boolean payLoan(int amount) {
		boolean loan_paid = false;
		// Needs the cash on hand to cover the payment.
		if(this.funds >= amount) {
			this.loans_amount -= amount;		
			this.funds -= amount;
			loan_paid = true;
		}
		return loan_paid;
	}
	
	public void setLoansAmount(int amount) {
			this.loans_amount = amount;
	}

	public void resetLoansAmount() {
			this.loans_amount = 0;
	}
	
	public int getLoansAmount() {
		return this.loans_amount;
	}

	public void resetBankFunds() {
		this.bank_funds = 0;
	}
	
	public void setBankFunds(int amount) {
		this.bank_funds = amount;
	}
	
	public void depositBankFunds(int amount) {
		// Only positive amounts that cash on hand can cover.
		if(amount > 0 && (this.funds - amount >= 0)) {
			this.bank_funds += amount;
			this.funds -= amount;
		}
	}

	public void withdrawlBankFunds(int amount) {
		if(amount <= this.bank_funds) {
			this.bank_funds -= amount;
			this.funds += amount;
		}
	}

	public int getBankFunds() {
		return this.bank_funds;
	}
	
	/**
	 * Loan room left, never negative: a limit of 500 with 700 owed gives 0.
	 */
	public int getMaxLoanAmount() {
		int whatsLeft = this.max_loan_amount - this.loans_amount;
		if(whatsLeft < 0) whatsLeft = 0;
		return whatsLeft;
	}
	
	public int getMaxLoanAmountPer() {
		return this.max_loan_amount_per;
	}

	public void setMaxLoanAmount(int amount) {
			this.max_loan_amount = amount;
	}

	public int getMaxLoans() {
		return this.max_loan_amount;
	}
	
	public int getTotalFunds() {
		// Net worth: 200 cash plus 300 banked minus 500 owed gives 0.
		int total_funds = this.funds + this.bank_funds - this.loans_amount;
		return total_funds;
	}
	
	/**
	 * A failed purchase changes nothing. A successful one adds the item unless the list already
	 * contains it, then makes it the best item and sets capacity to its quantity size, even when
	 * that size is smaller than before.
	 */
	public boolean purchaseItem(Item item) {
		if(this.getFunds() < item.getPrice()) {
			return false;
		} else {
			if(!items.contains(item)) items.add(item);
			this.funds -= item.getPrice();
			this.best_item = item;
			this.setMaxInventory(item.getQuantitySize());
			return true;
		}
	}
	
	public ArrayList<Item> getItems() {
		return items;
	}
	
	public boolean hasItem(String name) {
		return (getItem(name) != null);
	}
	
	/**
	 * First item whose name matches, or null.
	 */
	public Item getItem(String name) {
		if(items.size() > 0) {
			for(int i = 0; i < items.size(); i++) {
				if(items.get(i).getName().equals(name))
					return items.get(i);
			}
		}
		return null;
	}
	
	public Item getBestItem() {
		return best_item;
	}
}
