/*
 * Lists the game's location names in the game's order. Tapping one moves the player there,
 * advances a day, refreshes the header and closes the list.
 */
package com.jaltalor.candyempire;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class LocationsList extends ListActivity {

	public Game game;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locations_list);
        
        game = Game.getInstance();
        game.refreshHeader(this);
        
        ArrayList<String> locations_list = new ArrayList<String>();
        ArrayList<Location> locations = game.getLocations();
        for (Location loc : locations) {
        	locations_list.add(loc.getName());
        }
        
        setListAdapter(new ArrayAdapter<String>(this, R.layout.locations_row, locations_list));

        ListView lv = getListView();
        // Lets typed keys filter the names.
        lv.setTextFilterEnabled(true);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
	              // Travel to the tapped location and advance a day
	              String locationText = (String) ((TextView) view).getText();
	              game.setLocation(locationText);
	              nextDay();
	              // Finishing returns to the screen that opened the list.
	              LocationsList.this.finish();
			}
        	
		});     
    }
    
    /**
     * Advances the game's day and then redraws this screen's header with the new values.
     */
    public void nextDay() {
        game.nextDay();
        game.refreshHeader(LocationsList.this);
    }
    
}
