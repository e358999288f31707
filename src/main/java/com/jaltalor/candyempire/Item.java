package com.jaltalor.candyempire;

/**
 * A piece of equipment: its picture, price and the inventory size it gives.
 */
public class Item {

	private String name;
	private int icon;
	private int quantity_size;
	private int price;

	public Item(String name, int icon, int quantitySize, int price) {
		this.name = name;
		this.icon = icon;
		this.quantity_size = quantitySize;
		this.price = price;
	}

	public String getName() {
		return this.name;
	}

	public int getIcon() {
		return this.icon;
	}

	public int getQuantitySize() {
		return this.quantity_size;
	}

	public int getPrice() {
		return this.price;
	}
}
