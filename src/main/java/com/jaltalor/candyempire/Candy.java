/*
 * A tradeable candy with a current price and quantity, plus the ranges they are randomly drawn
 * from. generateValue and generateQty each pick a uniform integer in their min..max range. First a
 * percentage roll can lift the lower bound to half the maximum, so higher results come up more
 * often.
 */
package com.jaltalor.candyempire;

import java.util.Random;

public class Candy {
	private String name = "Candy";
	
	public Integer minValue = 1;
	public Integer maxValue = 10;
	public Integer minQty = 1;
	public Integer maxQty = 10;
	public Integer qty = 0;
	public Integer value = 0;
	/**
	 * Chance in percent that the quantity roll uses only the upper half of its range;
	 * value_high_percent does the same for the price.
	 */
	public Integer qty_high_percent = 0;
	public Integer value_high_percent = 0;
	
	// Copy Constructor
	Candy (Candy other) {
		name = other.name;
		minValue = other.minValue;
		maxValue = other.maxValue;
		minQty = other.minQty;
		maxQty = other.maxQty;
		value = other.value;
		qty = other.qty;				
		qty_high_percent = other.qty_high_percent;
		value_high_percent = other.value_high_percent;
	}
	
	public Candy(String n) {
		name = n;
	}	
	
	public Candy(String n, int min, int max, int vhPercent, int minQty, int maxQty, int qhPercent) {
		name = n;
		minValue = min;
		maxValue = max;
		value_high_percent = vhPercent;
		this.minQty = minQty;
		this.maxQty = maxQty;
		qty_high_percent = qhPercent;
	}
	
	public String getName(){
		return name;
	}
	
	public void setMin(int min){
		minValue = min;
	}
	
	public int getMin() {
		return minValue;
	}
	
	public void setMax(int max){
		maxValue = max;
	}
	
	public int getMax(){
		return maxValue;
	}

	public void setMinValue(int min){
		minValue = min;
	}
	
	public void setMaxValue(int max){
		maxValue = max;
	}

	public void setMaxValue(int max, int percentHigh){
		maxValue = max;
		value_high_percent = percentHigh;
	}
	
	public void setMinQty(int min){
		minQty = min;
	}
	
	public void setMaxQty(int max){
		maxQty = max;
	}
	public void setMaxQty(int max, int percentHigh){
		maxQty = max;
		qty_high_percent = percentHigh;
	}
	
	public Integer getMinQty(){
		return minQty;
	}
	
	public Integer getMaxQty(){
		return maxQty;
	}
	
	/**
	 * Returns 0 instead of null when the field has been set to null.
	 */
	public Integer getValue(){
		return (value != null ? value : 0);
	}
	
	public Integer getQty(){
		return (qty != null ? qty : 0);
	}
	
	public void qty(Integer min, Integer max, Integer high_percent) {
		minQty = min;
		maxQty = max;
		qty_high_percent = high_percent;
	}
	
	public void value(Integer min, Integer max, Integer high_percent){
		minValue = min;
		maxValue = max;
		value_high_percent = high_percent;
	}
	
	public void removeQty(int amount){
		qty -= amount;
	}
	
	public void addQty(int amount){
		qty += amount;
	}
	
	
	public void generateValue() {
		Integer percent = value_high_percent;
		Random rand = new Random();
		Integer minVal = minValue;
		Integer maxVal = maxValue;
		
		int percentCheck = rand.nextInt(100);
		
		// Example: min 1, max 10, percent 30. A roll of 0..29 raises minVal to max(1, 10/2) = 5,
		// giving a value from 5 to 10; any other roll gives 1 to 10.
		if (percentCheck < percent && percent != 0) {
			minVal = Math.max(minVal, maxVal / 2);
		}
		
		// maxVal must be at least minVal; otherwise nextInt gets a bound of zero or less and
		// throws IllegalArgumentException.
		int randomVal = rand.nextInt((maxVal - minVal) + 1) + minVal;		
		value = randomVal;
	}
	
	public void generateQty() {
		Integer percent = qty_high_percent;
		Random rand = new Random();
		Integer minQty = this.minQty;
		Integer maxQty = this.maxQty;
		
		int percentCheck = rand.nextInt(100);
		
		if (percentCheck < percent && percent != 0) {
			// Same rule as for the price; integer halving means a max of 7 lifts the floor to 3.
			minQty = Math.max(minQty, maxQty / 2);
		}
		
		int randomQty = rand.nextInt((maxQty - minQty) + 1) + minQty;
		qty = randomQty;		
	}
	
	public void setQty(int newQty){
		qty = newQty;
	}

	public void setValue(int newValue){
		value = newValue;
	}

}
