/*
 * Runs one game as a single shared object: the day counter and day limit, the locations and their
 * candy prices, the current and previous location, the daily bank interest rate, the player, the
 * advisor lines and a static log. newGame builds the locations and sets the first prices, and each
 * nextDay call draws a new interest rate, applies it to the player's savings and loans, sets new
 * candy prices and rebuilds the advisor lines. savePrefs and restorePrefs keep the game in
 * SharedPreferences as Gson JSON. refreshHeader copies the day, funds, inventory and location into
 * the views of whichever activity calls it.
 */
package com.jaltalor.candyempire;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Random;

public class Game {
	public final static String PREFS_NAME = "CandyEmpirePrefs";	
	/**
	 * getInstance creates this lazily, stop clears it and restorePrefs swaps in a deserialized
	 * copy.
	 */
	private static Game instance = null;
	
	/**
	 * Protected, so callers outside the package and its subclasses reach the game through
	 * getInstance.
	 */
	protected Game() {
		// make object
	}
	
	/**
	 * Returns the same object until stop sets instance to null or restorePrefs replaces it.
	 */
	public static Game getInstance() {
		if (instance == null) {
	        instance = new Game();
	    }
		return instance;
	}

	// GAME options
	private boolean started = false;
	/**
	 * Set by nextDay when no further day may start; checkEnd counts it only when max_days isn't 0.
	 */
	private boolean ended = false;
	/**
	 * Set by setSaved and setSubmitted; stop turns both back to false.
	 */
	private boolean saved = false;
	private boolean submitted = false;
	/**
	 * Set by start and raised only by nextDay; calculateBank raises the loan limit when it is a
	 * multiple of 5.
	 */
	private int day = 0;
	/**
	 * Gson skips static fields, so savePrefs stores max_days, log and game_type beside the saved
	 * JSON and restorePrefs reads them back. A value of 0 means unlimited play.
	 */
	public static int max_days = 30;
	private static ArrayList<String> log = new ArrayList<String>();
	/**
	 * Index into game_types, from 0 to 3 when set through setGameType.
	 */
	private static int game_type = 0;

	// GAME locations
	private ArrayList<Location> locations = new ArrayList<Location>();
	/**
	 * previous_location takes the old current location on each setLocation(String) or
	 * setLocation(Location) call, and nextDay compares the two by name.
	 */
	private Location current_location;
	private Location previous_location;

	// GAME bank options
	private double min_interest_rate = 2.5;
	private double max_interest_rate = 10.75;
	/**
	 * Percent per day, drawn by setInterestRate from the range between the two bounds above.
	 */
	private double interest_rate = 0;

	/**
	 * Created by start, so it is null before the first start and again after stop.
	 */
	private Player player;

	// best deals
	private ArrayList<Deal> deals = new ArrayList<Deal>();

	/**
	 * One candy at one location, with its distances from that candy's minimum and maximum price;
	 * bestDeals builds these only to sort them.
	 */
	public class Deal {
		Location location;
		Candy candy;
		// if min_range = negative it's a drop from min value
		int min_range;
		// if max_range = negative it's a jump from max value
		int max_range;

		public Deal(Location location, Candy candy,int min_range, int max_range) {
			this.location = location;
			this.candy = candy;
			this.min_range = min_range;
			this.max_range = max_range;
		}

		public void setMinRange(int min_range) {
			this.min_range = min_range;
		}

		public int getMinRange() {
			return this.min_range;
		}

		public int getMaxRange() {
			return this.max_range;
		}

		// returns location object
		public Location getLocation() {
			return this.location;
		}

		// returns candy object
		public Candy getCandy() {
			return this.candy;
		}
	}

	/**
	 * HTML lines for the advisor, at most two in each list, rebuilt by each bestDeals call.
	 */
	private ArrayList<String> deal_strings = new ArrayList<String>();
	private ArrayList<String> high_price_strings = new ArrayList<String>();

	// Game types
	private String[] game_types = { "30 days", "60 days", "90 days", "Unlimited Play" };

	/**
	 * Choices 0, 1 and 2 give 30, 60 and 90 days and 3 gives 0 for unlimited play; any other
	 * choice still sets game_type but leaves max_days as it was.
	 */
	public void setGameType(int choice) {				
		game_type = choice;
		switch (choice) {
		case 0:
			max_days = 30;
			break;
		case 1:
			max_days = 60;
			break;
		case 2:
			max_days = 90;
			break;
		case 3:
			max_days = 0;
			break;			
		}	
	}
	
	/**
	 * An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
	 */
	public String getGameType(int choice) {
		return game_types[choice];
	}
	
	public String getGameType() {
		return game_types[game_type];
	}

	public String[] getGameTypes() {
		return game_types;
	}
	
	public int getGameTypeChoice() {
		return game_type;
	}
	
	public int getMaxDays() {
		return max_days;
	}

	public void savePrefs(Activity activity) {		
		SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		Gson gson = new Gson();
		// Gson writes this object's instance fields, such as locations, player and day, but not
		// the static ones saved separately below.
		String game = gson.toJson(this);

		editor.putString("game", game);
		editor.putInt("max_days", max_days);
		editor.putInt("game_type", game_type);
		editor.putString("log", gson.toJson(log));

		// Commit the edits!
		editor.commit();
	}
	
	public void restorePrefs(Activity activity) {
		SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

		Gson gson = new Gson();
		// With no saved game the default empty string makes Gson return null, so the check below
		// leaves everything as it was.
		String game_data = settings.getString("game", "");
		Game game = gson.fromJson(game_data, Game.class);

		if (game != null) {
			// Only static state changes (the instance and the fields read back below); this object
			// and references held elsewhere stay as they were.
			instance = game;
			// Each default is the current static value, so a missing key leaves that value
			// unchanged.
			max_days = settings.getInt("max_days", max_days);
			game_type = settings.getInt("game_type", game_type);
			// The "[]" default gives an empty list when no log was saved.
			log = gson.fromJson(settings.getString("log", "[]"), new TypeToken<ArrayList<String>>() {}.getType());
		}			
	}

	public void addLocation(Location loc) {
		locations.add(loc);
	}

	/**
	 * Scans in insertion order and returns the first location with that exact name, or null if
	 * none matches.
	 */
	public Location getLocation(String loc_name) {
		for (Location l : locations) {
			if (l.getName().equals(loc_name)) {
				return l;
			}
		}
		return null;
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside the list.
	 */
	public Location getLocation(int index) {
		return locations.get(index);
	}

	public void setLocation(String loc_name) {
		previous_location = current_location;
		// A name that matches no location sets the current location to null.
		current_location = getLocation(loc_name);
	}
	
	public void setLocation(Location loc) {
		previous_location = current_location;
		current_location = loc;
	}
	
	/**
	 * Picks a location at random but leaves previous_location as it was; nextInt throws
	 * IllegalArgumentException while the list is empty, so locations must be added first.
	 */
	public void setLocation() {
		Random r = new Random();
		int randLoc = r.nextInt(locations.size());
		current_location = locations.get(randLoc);
	}

	public Location getLocation() {
		return current_location;
	}

	public Location getCurrentLocation() {
		return current_location;
	}

	public ArrayList<Location> getLocations() {
		return locations;
	}

	public int numLocations() {
		return locations.size();
	}

	public void nextDay() {
		// With max_days 30, day 29 becomes 30, and the call made on day 30 sets ended, so day
		// never passes 30 here; with max_days 0 the day always advances. The rate is drawn before
		// calculateBank so that today's rate is applied.
		if (!checkEnd() && (day < max_days || max_days == 0)) {
			day++;
			setInterestRate();
			calculateBank();
			generateAllCandies();
			
			// generateAllCandies skips the current location, so its prices change only when the
			// last setLocation call kept the player at a place with the same name.
			if (previous_location != null && previous_location.getName().equals(current_location.getName())) {
				getCurrentLocation().generateCandies();
			}
			bestDeals();
		} else {
			ended = true;
		}
	}
	
	/**
	 * Locations are compared by name, and current_location must not be null.
	 */
	public void generateAllCandies() {
		for (int i=0; i < getLocations().size(); i++) {
			if (!(getLocations().get(i).getName().equals(current_location.getName()))) {
				getLocations().get(i).generateCandies();
			}
		}			
	}

	/**
	 * Ranks every candy outside the current location by how far its price sits above its minimum.
	 * For example, a value of 60 with a minimum of 40 gives 20, and 190 with a minimum of 100
	 * gives 90, so the first sorts earlier.
	 */
	public void bestDeals() {
		deals.clear();
		deal_strings.clear();
		high_price_strings.clear();
		
		for (Location loc : getLocations()) {
			if (!loc.getName().equals(getCurrentLocation().getName())) {
				for (Candy candy : loc.getCandies()) {
					int min_val = candy.getMin();
					int max_val = candy.getMax();
					int cur_val = candy.getValue();

					int min_range = cur_val - min_val;
					int max_range = max_val - cur_val;

					deals.add(new Deal(loc, candy, min_range, max_range));
				}
			}
		}
		Collections.sort(deals, new Comparator<Deal>() {
			@Override
			public int compare(Deal d1, Deal d2) {
				// Ascending by min_range, so the candies nearest their lowest price come first and
				// those furthest above it come last.
				return d1.getMinRange() - d2.getMinRange();
			}
		});

		// prepare our high low strings
		for (int i = 0; i < deals.size() && i < 2; i++) {
			String thedeal = "Deal at <b>" + deals.get(i).getLocation().getName() + "</b> for <b>" + deals.get(i).getCandy().getName() + "</b>"; 
			deal_strings.add(thedeal);
		}
		// Walks back from the last index while i is above size-3, so it takes at most two entries,
		// the largest first; with fewer than four deals one entry can appear in both lists.
		for (int i = deals.size()-1; i >= 0 && i > deals.size()-3; i--) {
			String highprice = "High price at <b>" + deals.get(i).getLocation().getName() + "</b> for <b>" + deals.get(i).getCandy().getName() + "</b>"; 
			high_price_strings.add(highprice);
		}
		// Only the strings are kept, so the Deal objects last no longer than this call.
		deals.clear();
	}
	
	public ArrayList<String> getDealStrings() {
		return deal_strings;
	}
	
	public ArrayList<String> getHighPriceStrings() {
		return high_price_strings;
	}

	public int getDay() {
		return day;
	}

	public Player getPlayer() {
		return player;
	}

	// intitiate game
	public void start(int start_day) {
		started = true;
		day = start_day;
		// The rate is drawn before the player exists; calculateBank only runs later, from nextDay.
		setInterestRate();
		player = new Player();
	}

	public boolean started() {
		return this.started;
	}

	// true once the day limit is passed or the game has ended, never for unlimited play
	public boolean checkEnd() {
		return (day > max_days || ended) && max_days != 0;
	}

	// set interest rate per day
	public void setInterestRate() {
		Random r = new Random();
		// A fixed '.' separator, so Double.valueOf can read the text in any locale.
		DecimalFormat twodform = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

		// nextDouble gives a value in [0, 1), so the rate falls between 2.5 and just under 10.75.
		double randInterest = min_interest_rate + (max_interest_rate - min_interest_rate) * r.nextDouble();
		// Rounds to two decimals through text, e.g. 7.3468 formats as "7.35" and is parsed back as
		// 7.35.
		interest_rate = Double.valueOf(twodform.format(randInterest));
	}

	public double getInterestRate() {
		return interest_rate;
	}

	/**
	 * Applies the same daily rate to savings and to loans; for example, 1000 saved and 2000 owed
	 * at 5 become 1050 and 2100. Math.round gives a long, which is cast back to int, and player
	 * must already be set by start.
	 */
	public void calculateBank() {
		int player_bank_funds = player.getBankFunds();
		int player_loans = player.getLoansAmount();

		double interest_accumulated = player_bank_funds *  (interest_rate / 100);		
		double new_bank_funds = Math.round(player_bank_funds + interest_accumulated);
		
		player.resetBankFunds();
		player.setBankFunds((int)new_bank_funds);
		
		double interest_acc_bank = player_loans *  (interest_rate / 100);
		double new_player_loans = Math.round(player_loans + interest_acc_bank);
		
		player.resetLoansAmount();
		player.setLoansAmount((int)new_player_loans);
		// On days 5, 10, 15 and so on the loan limit becomes the per-day amount times the day,
		// e.g. 10 times the per-day amount on day 10.
		if (day % 5 == 0) {
			player.setMaxLoanAmount(player.getMaxLoanAmountPer() * day); 
		}
	}

	/**
	 * Starts on day 1, adds six locations with their candies, picks a random current location and
	 * then sets prices and advisor lines for all of them.
	 */
	protected void newGame() {
		start(1); // initialize game and start on day 1

		Location loc = new Location("Wacky Wally's Sugar Shop");
		loc.addCandy("Gummy Bears", 40, 200, 80, 15, 70, 10);
		loc.addCandy("Lollipops", 20, 200, 10, 25, 60, 20);
		loc.addCandy("Caramels", 50, 200, 20, 35, 75, 15);
		loc.addCandy("Jelly Beans", 75, 450, 45, 45, 70, 20);
		addLocation(loc);

		Location loc1 = new Location("Flershys");
		loc1.addCandy("Gummy Bears", 40, 200, 20, 15, 75, 15);
		loc1.addCandy("Chocolate Bars", 50, 450, 35, 75, 150, 30);
		loc1.addCandy("Senior Mints", 50, 550, 65, 25, 90, 30);
		loc1.addCandy("Caramels", 30, 350, 20, 35, 95, 20);
		addLocation(loc1);

		Location loc2 = new Location("Cool Candies Ltd.");
		loc2.addCandy("Gummy Bears", 30, 100, 70, 15, 90, 15);
		loc2.addCandy("Senior Mints", 80, 250, 70, 20, 80, 30);
		loc2.addCandy("Jelly Beans", 50, 600, 80, 30, 100, 15);
		loc2.addCandy("Friendly Ranchers", 60, 300, 65, 15, 400, 25);
		addLocation(loc2);

		Location loc3 = new Location("Radburys");
		loc3.addCandy("Chocolate Bars", 50, 850, 50, 60, 200, 30);
		loc3.addCandy("Senior Mints", 100, 900, 35, 15, 190, 20);
		loc3.addCandy("Jelly Beans", 50, 999, 45, 20, 120, 15);
		loc3.addCandy("Sour Candies", 80, 500, 65, 15, 80, 25);
		addLocation(loc3);

		Location loc4 = new Location("Westl\u00e9");				
		loc4.addCandy("Chocolate Bars", 200, 565, 50, 40, 200, 30);		
		loc4.addCandy("Jelly Beans", 75, 450, 55, 20, 100, 20);		
		loc4.addCandy("Senior Mints", 100, 900, 35, 15, 190, 20);		
		loc4.addCandy("Friendly Ranchers", 60, 300, 65, 15, 400, 15);
		addLocation(loc4);
		
		Location loc5 = new Location("Holey Wholesalers");		
		loc5.addCandy("Gummy Bears", 40, 200, 80, 15, 70, 15);
		loc5.addCandy("Lollipops", 20, 200, 10, 25, 60, 15);
		loc5.addCandy("Caramels", 50, 200, 20, 35, 75, 15);
		loc5.addCandy("Chocolate Bars", 200, 565, 50, 40, 200, 25);		
		loc5.addCandy("Jelly Beans", 75, 450, 55, 20, 100, 20);		
		loc5.addCandy("Senior Mints", 100, 900, 35, 15, 190, 20);		
		loc5.addCandy("Friendly Ranchers", 60, 300, 65, 15, 400, 30);
		loc5.addCandy("Sour Candies", 80, 500, 65, 15, 80, 20);
		addLocation(loc5);

		setLocation();
		generateAllCandies();
		// Needed because generateAllCandies skips the current location just chosen.
		getCurrentLocation().generateCandies();
		bestDeals();
	}
	
	public void stop() {
		started = false;
		day = 0;
		player = null;
		current_location = null;
		locations.clear();
		log.clear();
		deals.clear();
		saved = false;
		submitted = false;
		// The next getInstance call builds a fresh Game, while the static max_days and game_type
		// keep their values and the static log has just been emptied.
		instance = null;
	}
	
	/**
	 * Finds views by id in the caller's layout; if the day view is missing or the game has ended,
	 * no view is changed.
	 */
	protected void refreshHeader(Context mContext) {
		Activity activity = null;
		if (mContext instanceof Activity) {					
			activity = ((Activity) mContext);
		}
		
		TextView day = (TextView)activity.findViewById(R.id.valDay);
		if (day != null && !checkEnd()) {
			String day_string;
			if (getMaxDays() == 0) {
				day_string = Integer.toString(getDay());
			} else {
				// Limited games show a day such as "12/30", while unlimited play shows only "12".
				day_string = Integer.toString(getDay()) + "/" + Integer.toString(getMaxDays());
			}
			day.setText(day_string);
			
			// set the funds
			TextView funds = (TextView)activity.findViewById(R.id.valFunds);
			// Uses the default locale's grouping, e.g. 12500 shows as "12,500" under a US locale.
			NumberFormat nf = NumberFormat.getInstance();
			funds.setText("$" + nf.format(getPlayer().getFunds()));

			// set the inventory
			TextView inventory = (TextView)activity.findViewById(R.id.valInventory);
			inventory.setText(getPlayer().getBestItem().getName() + " " + getPlayer().getInventory() + "/" + getPlayer().getMaxInventory());

			// set location
			TextView location = (TextView)activity.findViewById(R.id.txtLocation);
			location.setText(getLocation().getName());
		}
	}
	
	public void log(String msg) {		
		// Each entry is HTML such as "<b>Day 3</b> - " followed by the message.
		String newMsg = "<b>Day " + String.valueOf(getDay()) + "</b> - " + msg;
		log.add(newMsg);
	}
	
	public ArrayList<String> getLog() {
		return log;
	}
	
	public void setSaved() {
		saved = true;
	}
	
	public boolean isSaved() {
		return saved;
	}
	
	public void setSubmitted() {
		submitted = true;
	}
	
	public boolean isSubmitted() {		
		return submitted;
	}
}
