package com.jaltalor.candyempire;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class Shop extends BaseActivity {

    /**
     * Each Shop holds its own adapter, so a finished Shop is not kept alive through it.
     */
    private EfficientAdapter adap;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop);

        ListView lv = (ListView) findViewById(android.R.id.list);
        adap = new EfficientAdapter(this);
        lv.setAdapter(adap);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                Toast.makeText(getBaseContext(), "Click-" + String.valueOf(position), Toast.LENGTH_SHORT).show();
            }
        });

        //set current location name
        game.refreshHeader(this);

        //back button
        Button btnBack = (Button)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Shop.this.finish();
            }
        });

        //next button
        Button btnNext = (Button)findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
              nextDay();
            }
        });
    }

    /**
     * Advances the game a day, then restocks whichever location is current after the advance,
     * refreshes the header and closes the shop.
     */
    public void nextDay()
    {
        game.nextDay();
        Location here = game.getCurrentLocation();
        here.generateCandies();
        game.refreshHeader(this);
        finish();
    }

    /**
     * The largest quantity of the candy at this position the player can buy: the smaller of store
     * stock and free inventory space, then cut down to what the funds cover. With stock 20, free
     * space 15, price 8 and funds 100, the quantity is 15, but 15*8=120 is over 100, so it becomes
     * floor(100/8)=12.
     */
    public static Integer getMaxPlayerInventory(int position)
    {
        Game game = Game.getInstance();
        Candy candy = game.getCurrentLocation().getCandy(position);

        //Figure out how much the user can hold
        //assume that the user can hold as many as there are
        Integer max_inventory=0;
        Integer player_inventory=game.getPlayer().getInventoryRemaining();
        Integer candy_qty=candy.getQty();
        if ((player_inventory - candy_qty) >= 0) {
            max_inventory = candy_qty;
        } else {
            //cannot hold all, take only what fits
            max_inventory = player_inventory;
        }

        //verify that the user can buy this many
        int candy_price = candy.getValue();
        int player_funds = game.getPlayer().getFunds();
        // This only lowers the result, so the value stays within both the space limit and the
        // stock limit found above.
        if ((max_inventory*candy_price) > player_funds) {
            //user cannot afford max quantity
            max_inventory = (int)Math.floor((double) player_funds/candy_price);
        }

        return max_inventory;
    }


    public static class EfficientAdapter extends BaseAdapter implements Filterable {

        private LayoutInflater mInflater;
        Context context;


        public EfficientAdapter(Context context) {
            // Cache the LayoutInflate to avoid asking for a new one each time.
            mInflater = LayoutInflater.from(context);
            this.context = context;
        }

        /**
         * The count is read from the game on every call, so the list always reflects the current
         * location's candies.
         */
        public int getCount() {
            Game game = Game.getInstance();
            return game.getCurrentLocation().getCandies().size();
        }

        public Object getItem(int position) {

            Game game = Game.getInstance();
            return game.getCurrentLocation().getCandy(position);
        }

        /**
         * The ID is just the position, so IDs are not stable across restocks.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A ViewHolder keeps references to children views to avoid unneccessary calls
            // to findViewById() on each row.
            if (convertView == null) {
                // When a row is first inflated, its child views are looked up once and cached in
                // the holder stored as the tag.
                convertView = mInflater.inflate(R.layout.shop_list_item, null);
                holder = new ViewHolder();
                holder.textLine = (TextView) convertView.findViewById(R.id.textLine);
                holder.btnBuy = (Button) convertView.findViewById(R.id.btnBuy);
                holder.btnSell = (Button) convertView.findViewById(R.id.btnSell);
                holder.textPrice = (TextView) convertView.findViewById(R.id.txtLPrice);
                holder.textBuyQty = (TextView) convertView.findViewById(R.id.txtLBuyQty);
                holder.textSellQty = (TextView) convertView.findViewById(R.id.txtLSellQty);

                // attach a listener
                convertView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                      //nothing
                    }
                });

                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the row views.
                holder = (ViewHolder) convertView.getTag();
            }


            // Bind to an event
            holder.btnBuy.setOnClickListener(new View.OnClickListener() {
                int pos;
                public void onClick(View v) {
                  // The row position is read from the holder when clicked, not from the position
                  // given to getView, because recycled rows are rebound to other positions. The
                  // holder always carries the current one.
                  pos = holder.position;
                  Game game = Game.getInstance();
                  final Dialog dialog = new Dialog(context);
                  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                  //Verify that we have space available in the inventory for at least one
                  Integer max_inventory=getMaxPlayerInventory(pos);
                  // The dialog is only filled and shown when at least one unit fits and is
                  // affordable. Otherwise it is created but never shown.
                  if (max_inventory > 0) {
                    //We can buy at least one. Show the buy dialog
                    dialog.setContentView(R.layout.buy_dialog);
                    //fill out txtBuyCandyName
                    TextView text = (TextView) dialog.findViewById(R.id.txtBuyCandyName);
                    text.setText(game.getCurrentLocation().getCandy(pos).getName());
                    //fill out txtBuyPrice
                    TextView price = (TextView) dialog.findViewById(R.id.txtBuyPrice);
                    price.setText("$" + Integer.toString(game.getCurrentLocation().getCandy(pos).getValue()));
                    //fill out txtBuyQty
                    TextView qty = (TextView) dialog.findViewById(R.id.txtBuyQty);
                    qty.setText(Integer.toString(game.getCurrentLocation().getCandy(pos).getQty()));

                    //hook up the dialog buttons
                    Button dialogMax = (Button) dialog.findViewById(R.id.dialogBtnBuyMax);
                    dialogMax.setOnClickListener(new View.OnClickListener() {
                      public void onClick(View v){
                        //Set the max quantity in the text field.
                        Integer max_inventory=getMaxPlayerInventory(pos);
                        EditText textNum = (EditText) dialog.findViewById(R.id.editNumber);
                        textNum.setText(max_inventory.toString());
                      }
                    });

                    //dialog OK button
                    Button dialogOK = (Button) dialog.findViewById(R.id.dialogBtnOK);
                    dialogOK.setOnClickListener(new View.OnClickListener() {
                      public void onClick(View v){
                          Game game = Game.getInstance();
                          Boolean is_valid = true;
                          EditText textNum = (EditText) dialog.findViewById(R.id.editNumber);

                          // An empty field does nothing, and the dialog stays open.
                          if (!textNum.getText().toString().equals("")){
                            // buy_dialog takes at most nine digits, so the number always fits an int.
                            Integer num_qty = Integer.parseInt(textNum.getText().toString());
                            Candy candy = game.getCurrentLocation().getCandy(pos);
                            Integer max_allowed_qty = candy.getQty();
                            if (num_qty <= 0) {
                              //cannot buy 0 or fewer
                              Toast.makeText(context, "Invalid Quantity", Toast.LENGTH_SHORT).show();
                              dialog.cancel();
                              is_valid = false;
                            } else {
                              // Requests above store stock are cut down to the stock. The funds
                              // and space checks below use this reduced quantity.
                              if (num_qty > max_allowed_qty) {
                                //assume max quantity
                                Toast.makeText(context, "Max quantity of " + max_allowed_qty + " assumed", Toast.LENGTH_SHORT).show();
                                num_qty = max_allowed_qty;
                              }

                              //does the player have sufficient funds?
                              Integer candy_value_per = candy.getValue();
                              Integer candy_value_total = candy_value_per * num_qty;
                              Integer player_funds = game.getPlayer().getFunds();
                              if ((player_funds - candy_value_total) < 0){
                                // The amount shown is the shortfall, not the full price. For a
                                // total of 120 with funds of 100, it asks for at least $20.
                                Toast.makeText(context, "You do not have enough funds for this purchase. You need at least $" + (candy_value_total-player_funds), Toast.LENGTH_SHORT).show();
                                dialog.cancel();
                                is_valid = false;
                              } else {
                                //space available in inventory?
                                Integer player_inventory = game.getPlayer().getInventory();
                                Integer player_max_inventory = game.getPlayer().getMaxInventory();
                                // Space is checked against the player's current inventory plus
                                // this purchase. A purchase that exactly fills the maximum is
                                // allowed.
                                if ((player_inventory + num_qty) > player_max_inventory) {
                                  Toast.makeText(context, "You cannot hold this much inventory.", Toast.LENGTH_SHORT).show();
                                  dialog.cancel();
                                  is_valid = false;
                                } else {
                                  //are we good to buy it?
                                  if (is_valid) {
                                    //reduce the user's funds and add to the user's inventory
                                    game.getPlayer().removeFunds(candy_value_total);
                                    game.getPlayer().add_inventory(num_qty);
                                    //add candy to user's inventory
                                    game.getPlayer().addCandy(candy, num_qty);
                                    //remove candy from the store inventory
                                    game.getCurrentLocation().getCandy(pos).removeQty(num_qty);
                                    game.log("Bought " + num_qty + " " + candy.getName() + " from " + game.getCurrentLocation().getName() + " for $" + candy_value_total);
                                  }

                                  //close the dialog
                                  dialog.dismiss();
                                  //Update our data
                                  game.refreshHeader(context);
                                  // Redraws this row so the store stock and the player's holdings
                                  // show the purchase.
                                  refreshData(holder);
                                }
                              }
                            }
                        }
                      }
                    });
                    Button dialogCancel = (Button) dialog.findViewById(R.id.dialogBtnCancel);
                    dialogCancel.setOnClickListener(new View.OnClickListener() {
                      public void onClick(View v){
                        dialog.cancel();
                      }
                    });

                    //Main buy dialog
                    dialog.show();
                  } else {
                    //you cannot hold any more than you have. do nothing.
                    dialog.dismiss();
                  }
                }
            });

            //Sell
            holder.btnSell.setOnClickListener(new View.OnClickListener() {
                int pos;
                public void onClick(View v) {
                  // Like the buy handler, the position comes from the holder at click time, so a
                  // recycled row sells the candy it now shows.
                  pos = holder.position;
                  Game game = Game.getInstance();
                  final Dialog selldialog = new Dialog(context);
                  selldialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                  selldialog.setContentView(R.layout.sell_dialog);

                  //determine if we can sell
                  Location location = game.getCurrentLocation();
                  Candy candy = location.getCandy(pos);
                  Player player = game.getPlayer();
                  // Player candy is matched to store candy by name. Null means the player holds
                  // none, and then no sell dialog is shown.
                  Candy player_candy = player.getCandy(candy.getName());

                  //if player does not have any, do nothing
                  if (player_candy != null){
                    //fill out dialog for current candy
                    //fill out dtxtSellCandyName
                    TextView text = (TextView) selldialog.findViewById(R.id.dtxtSellCandyName);
                    text.setText(candy.getName());
                    //fill out dtxtSellPrice
                    TextView price = (TextView) selldialog.findViewById(R.id.dtxtSellPrice);
                    price.setText("$" + Integer.toString(candy.getValue()));
                    //fill out dtxtSellQty
                    TextView qty = (TextView) selldialog.findViewById(R.id.dtxtSellQty);
                    qty.setText(Integer.toString(player_candy.getQty()));

                    //hook up the dialog buttons
                    //set the maximum qty into the text feild
                    Button dialogSellMax = (Button) selldialog.findViewById(R.id.dialogBtnSellMax);
                    dialogSellMax.setOnClickListener(new View.OnClickListener() {
                      public void onClick(View v){
                        //Set the max quantity in the text field.
                        Game game = Game.getInstance();
                        Location location = game.getCurrentLocation();
                        Candy candy = location.getCandy(pos);
                        Player player = game.getPlayer();
                        // The holdings are read again here, so Max fills in the amount held at the
                        // moment of the click.
                        Candy player_candy = player.getCandy(candy.getName());
                    //if player does not have any, do nothing
                    if (player_candy != null){
                          Integer max_candy_qty = player_candy.getQty();
                          EditText textNum = (EditText) selldialog.findViewById(R.id.editSellNumber);
                          textNum.setText(max_candy_qty.toString());
                    }
                      }
                    });

                    //dialog OK button
                    Button dialogSellOK = (Button) selldialog.findViewById(R.id.dialogSellBtnOK);
                    dialogSellOK.setOnClickListener(new View.OnClickListener() {
                      public void onClick(View v){
                        Game game = Game.getInstance();
                        EditText textNum = (EditText) selldialog.findViewById(R.id.editSellNumber);

                        Integer num_qty =0;
                        // An empty field leaves the quantity at 0, which the check below rejects
                        // as an invalid quantity. sell_dialog takes at most nine digits, so the
                        // number always fits an int.
                        if ((textNum.getText().toString() != null) && (textNum.getText().toString().length()>0)) {
                          num_qty = Integer.parseInt(textNum.getText().toString());
                        }
                            Player player = game.getPlayer();
                            Location location = game.getCurrentLocation();
                            Candy candy = location.getCandy(pos);
                            // The player's candy is looked up again when OK is pressed, so the
                            // checks use the holdings at that moment, not those from when the
                            // dialog opened.
                            Candy player_candy = player.getCandy(candy.getName());

                        //do nothing if this is null
                        if (player_candy == null){
                    selldialog.dismiss();
                  }else{
                            Integer player_qty = player_candy.getQty();
                            if (num_qty <= 0) {
                              //cannot sell 0 or fewer
                              Toast.makeText(context, "Invalid Quantity", Toast.LENGTH_SHORT).show();
                              selldialog.cancel();
                            } else {
                              //check for max
                              if (num_qty > player_qty) {
                                //assume max quantity
                                Toast.makeText(context, "Max quantity of " + player_qty + " assumed", Toast.LENGTH_SHORT).show();
                                // Requests above the player's holdings are cut down to everything
                                // the player owns of this candy.
                                num_qty = player_qty;
                              }

                              //remove the candy from the player add money add add to inventory
                              Integer candy_value = candy.getValue();
                              // Sales are paid at this location's current price for the candy, not
                              // the price it was bought at.
                              Integer candy_value_total = candy_value * num_qty;
                              // The inventory count, candy holdings and funds are updated
                              // together, mirroring the buy path.
                              player.remove_inventory(num_qty);
                              player.removeCandyQty(candy, num_qty);
                              player.addFunds(candy_value_total);
                              game.log("Sold " + num_qty + " " + candy.getName() + " to " + game.getCurrentLocation().getName() + " for $" + candy_value_total);

                              //close dialog
                              selldialog.dismiss();
                              //update our data
                              game.refreshHeader(context);
                              refreshData(holder);
                            }
                        }
                      }
                    });

                    //cancel button
                    Button dialogCancel = (Button) selldialog.findViewById(R.id.dialogSellBtnCancel);
                    dialogCancel.setOnClickListener(new View.OnClickListener() {
                      public void onClick(View v){
                        selldialog.cancel();
                      }
                    });

                    //Main sell dialog
                    selldialog.show();
                  }
                }
            });

            // This must be set before refreshData, which reads the position from the holder rather
            // than taking it as an argument.
            holder.position = position;

            refreshData(holder);
            return convertView;
        }

        /**
         * Fills a row from live game data for the holder's position. A player who owns none of the
         * candy is shown 0.
         */
        public void refreshData(ViewHolder holder) {
            int position = holder.position;
            Game game = Game.getInstance();
            Location loc = game.getCurrentLocation();
            Candy locationCandy = loc.getCandy(position);
            holder.textLine.setText(locationCandy.getName());
            // Price and quantity must be non-null here because toString is called on them
            // directly.
            holder.textPrice.setText("$" + locationCandy.getValue().toString());
            holder.textBuyQty.setText(locationCandy.getQty().toString());
            Candy playerCandy = game.getPlayer().getCandy(locationCandy.getName());
            if(playerCandy !=null){
                holder.textSellQty.setText(playerCandy.getQty().toString());
            }else{
              holder.textSellQty.setText("0");
            }
        }

        public Filter getFilter() {
            return null;
        }

        /**
         * Caches the row's child views and the position the row is currently bound to.
         */
        class ViewHolder {
            TextView textLine;
            TextView textPrice;
            TextView textBuyQty;
            TextView textSellQty;
            Button btnBuy;
            Button btnSell;
            public int position;

        }
    }

    public static class InputFilterMinMax implements InputFilter {

    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        // Integer.parseInt throws NumberFormatException if either string is not a whole number.
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // The text as it would read after the edit: the new part replaces dest[dstart, dend).
            int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length()));
            if (isInRange(min, max, input)) {
                return null;
            }
        } catch (NumberFormatException nfe) { }
        // Input that does not parse as an int, including input that overflows it, is rejected
        // along with out-of-range values.
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // The bounds may be given in either order. Both (1, 10) and (10, 1) accept 5, and the ends
        // are inclusive.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

}
}
