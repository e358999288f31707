/*
 * A named place that holds its candies in insertion order, found by name or by index.
 * generateCandies calls generateQty and then generateValue on each candy.
 */
package com.jaltalor.candyempire;

import java.util.ArrayList;
import java.util.Iterator;

public class Location {

		private String name;
		private ArrayList<Candy> candies = new ArrayList<Candy>();

		public Location(String name) {
			this.name = name;
		}

		public String getName() {
			return this.name;
		}

		public void addCandy(String candy_name) {
			this.candies.add(new Candy(candy_name));
		}
		
		/**
		 * The parameters come in quantity-then-value order, but they are passed on to Candy in
		 * value-then-quantity order.
		 */
		public void addCandy(String candy, int minQty, int maxQty, int qhPercent, int minValue, int maxValue, int vhPercent) {
			this.candies.add(new Candy(candy, minValue, maxValue, vhPercent, minQty, maxQty, qhPercent));
		}
		
		/**
		 * Linear search that returns the first name match, or null when none matches.
		 */
		public Candy getCandy(String candy_name) {
			Iterator<Candy> i = candies.iterator();
			while (i.hasNext()) {
				Candy o = i.next();
				if(o.getName().equals(candy_name)) {
					return o;
				}
			}
			return null;
		}

		/**
		 * Throws on an empty list, because get(-1) is out of range.
		 */
		public Candy getLastCandy() {
			return this.candies.get(this.candies.size()-1);
		}
		
		public Candy getCandy(int index) {
			return this.candies.get(index);
		}
		
		/**
		 * Returns the live list, so callers' changes affect this location.
		 */
		public ArrayList<Candy> getCandies() {
			return this.candies;
		}
		
		public void generateCandies() {
			for(Candy c : candies) {
				c.generateQty();
				c.generateValue();
			}
		}
}
