/*
 * Sells storage items: it builds a fixed list of seven items, removes any the player already owns
 * and shows the rest in a grid, with each price in green when the player can afford it. A tap on
 * an affordable item asks for confirmation, buys it if the player doesn't own it yet and then
 * restarts the activity, so the list, header and colours are rebuilt from the new state.
 */
package com.jaltalor.candyempire;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.ArrayList;

public class Inventory extends BaseActivity {
	/**
	 * Read once when the activity is built, so it keeps the instance that existed at that moment.
	 */
	public Game game = Game.getInstance();
	/**
	 * Null until setInventory runs; the adapter keeps the same list object.
	 */
	private ArrayList<Item> listItems;
	private GridView gridView;
	private InventoryAdapter mAdapter;    

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inventory);
        
        // initialize the game if it hasn't been started
        if (!game.started()) {
        	// Must run before refreshHeader and setInventory, which both read the player.
        	game.newGame();
        }
        
        game.refreshHeader(this);
        // Must come before the adapter is created, since listItems is only built here.
        setInventory();
        
        mAdapter = new InventoryAdapter(this, listItems);
        gridView = (GridView) findViewById(R.id.gridView1);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		// The two-argument overload returns the Item; the one-argument getItem returns
        		// only its name.
        		final Item item = mAdapter.getItem(position, true);
        		// Equal funds are enough, e.g. 2500 in funds buys an item priced 2500.
        		if (game.getPlayer().getFunds() < item.getPrice()) {
        			Toast.makeText(Inventory.this, "You cannot afford this item.", Toast.LENGTH_SHORT).show();
        		} else {        		
	        		String message = "Purchase " + item.getName() + " for ";        		        				    
			    	message += "$" + Integer.toString(item.getPrice()) + "?";    	    	    
			    	new AlertDialog.Builder(Inventory.this)
			    		.setMessage(message)
			    		.setCancelable(false)
			    		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			    			@Override
			    			public void onClick(DialogInterface dialog, int id) {
			    				Log.d("THS ITEM", item.getName());			    				
			    				// An owned item is not bought a second time, and nothing is shown
			    				// in that case.
			    				if (!game.getPlayer().hasItem(item.getName())) {
			    					game.getPlayer().purchaseItem(item);
			    					Toast.makeText(Inventory.this, "Purchased " + item.getName(), Toast.LENGTH_SHORT).show();
			    					// Restarting with the same intent rebuilds the list without
			    					// the bought item and refreshes the header and the price
			    					// colours.
			    					startActivity(getIntent());			    	    	        
			    	    	        finish();
			    				}
			    			}
			    		})
			    		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			    			@Override
			    			public void onClick(DialogInterface dialog, int id) {
			    				dialog.cancel();
			    			}
			    		})
			    		.show();
        		}
        	}
		});
    }
	
	// grid adapter for the items on sale
	public static class InventoryAdapter extends BaseAdapter {
		public Game game = Game.getInstance();
		
		/**
		 * Holds the views of one grid cell in the view's tag, so recycled cells skip findViewById.
		 */
		public static class ViewHolder {
			public ImageView imgViewIcon;
			public TextView txtViewTitle;
			public TextView txtPrice;
			public TextView txtDescription;
			// the price colour that inventory_item gives, for items the player can't afford
			public ColorStateList priceColors;
			
		}
		private ArrayList<Item> listItems;
		private Activity activity;
		
		/**
		 * Keeps a reference to the given list rather than a copy.
		 */
		public InventoryAdapter(Activity activity, ArrayList<Item> listItems) {
			this.listItems = listItems;
			this.activity = activity;
		}
		
		@Override
		public int getCount() {
			return listItems.size();
		}

		@Override
		public String getItem(int position) {
			return listItems.get(position).getName();
		}
		
		/**
		 * isObj is not read; it exists only to select this overload.
		 */
		public Item getItem(int position, boolean isObj) {
			return listItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			LayoutInflater inflator = activity.getLayoutInflater();
			
			// Only a new cell is inflated and gets a holder; a recycled convertView already
			// carries one in its tag.
			if (convertView == null) {
				final ViewHolder holder = new ViewHolder();
				view = inflator.inflate(R.layout.inventory_item, null);
				// Do some initialization
				holder.txtViewTitle = (TextView) view.findViewById(R.id.tv1);
	            holder.imgViewIcon =  (ImageView) view.findViewById(R.id.iv1);
	            holder.txtPrice = (TextView) view.findViewById(R.id.itemPrice);
	            holder.txtDescription = (TextView) view.findViewById(R.id.itemDescription);
	            // Read before any setTextColor call, so it holds the layout's own colours.
	            holder.priceColors = holder.txtPrice.getTextColors();
	            view.setTag(holder);
			} else {
				view = convertView;
			}
			
			ViewHolder holder = (ViewHolder) view.getTag();
			Item li = listItems.get(position);
			holder.txtViewTitle.setText(li.getName());
			holder.imgViewIcon.setImageResource(li.getIcon());
			NumberFormat nf = NumberFormat.getInstance();
			holder.txtPrice.setText("$" + nf.format(li.getPrice()));
			holder.txtDescription.setText("Holds " + Integer.toString(li.getQuantitySize()));
			
			int player_funds = game.getPlayer().getFunds();
			// Both branches set the colour, because a recycled cell may still be green from an
			// item shown earlier.
			if (player_funds >= li.getPrice()) {
				holder.txtPrice.setTextColor(activity.getResources().getColor(R.color.green));
			} else {
				holder.txtPrice.setTextColor(holder.priceColors);
			}
			return view;
		}
	}

	/**
	 * Rebuilds the full list of seven items on each call, then drops those whose names match an
	 * item the player owns.
	 */
	public void setInventory() {
		// set the inventory items				
        	listItems = new ArrayList<Item>();
            listItems.add(new Item("Jar",  R.drawable.jar, 120, 2500));
        	listItems.add(new Item("Backpack", R.drawable.blackbluebackpack, 150, 9500));
        	listItems.add(new Item("Basket", R.drawable.basket2, 200, 50000));
        	listItems.add(new Item("Wheelbarrow", R.drawable.wheelbarrow, 300, 100000));
            listItems.add(new Item("Truck",  R.drawable.truck2, 550, 750000));
            listItems.add(new Item("Store",  R.drawable.shop, 850, 2500000));            
            listItems.add(new Item("Warehouse",  R.drawable.warehouse2, 2000, 7500000));
            
        // drop the items the player already owns
        ArrayList<Item> toRemove = new ArrayList<Item>();
        ArrayList<Item> playerItems = game.getPlayer().getItems();
        for (Item pitem : playerItems) {
        	for (Item item : listItems) {
        		if (pitem.getName().equals(item.getName())) {
        			toRemove.add(item);
        		}
        	}
        }
        if (toRemove.size() > 0) {
        	for (Item removeItem : toRemove) {
        		listItems.remove(removeItem);
        	}
        	return;
        }          
	}
}
