/*
 * Shows the online leaderboard for one game type and lets a player in a started game submit their
 * score to the same server URL. Each network call runs in an AsyncTask: ReadTask calls readData
 * off the UI thread, then setList on the UI thread, and setList parses the JSON into the shared
 * leaders list and binds it through LeaderboardAdapter and ViewHolder. The spinner writes the
 * static game_type_choice before each read, since readData reads that field to pick the game type
 * it asks for. WriteTask sends the score through sendData and, on success, marks the game
 * submitted and replaces this screen with the scores screen.
 */
package com.jaltalor.candyempire;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Leaderboard extends BaseActivity {


	/**
	 * One leaderboard row as parsed by setList, with pos the 1-based rank taken from the row's
	 * place in the server's array.
	 */
	public class Leader {
		public int id;
		public int pos;
		public String device_id;
		public String game_type;
		public String name;
		public Integer funds;
		public Integer bank_funds;
		public Integer loan_amount;
		public Integer days;
		public long total_funds;
		public String date;		
	}

	/**
	 * Static, so the choice outlives the activity; onCreate resets it to the current game's type,
	 * and readData turns it into the game type it sends.
	 */
	public static int game_type_choice = -1;
	/**
	 * setList refills this list, and the adapter reads from the same list object.
	 */
	ArrayList<Leader> leaders = new ArrayList<Leader>();
	LeaderboardAdapter arrayAdapter = null;

	// The system property leaderboard.url points the app at another server, such as the stand-in.
	public String lbURL = System.getProperty("leaderboard.url", "http://www.leaderboard-host.example/candyempire/leaderboard.php");
	
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaderboard);
        
        // Start on the game type of the current game
        game_type_choice = game.getGameTypeChoice();

        Spinner s = (Spinner) findViewById(R.id.game_types_spinner);
        
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.game_types_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(adapter);
        s.setSelection(game_type_choice);
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				// Reads only when the position really changes, so a callback for the already
				// chosen type does not start a second read on top of the one below.
				if(game_type_choice != pos) {
					game_type_choice = pos;
					readTask = new ReadTask(Leaderboard.this).execute();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {				
			}
		});
        // First load, for the type chosen above.
        readTask = new ReadTask(this).execute();
		Button btnSend = (Button) findViewById(R.id.btnLBSubmit);
		// Players without a started game see the board but cannot submit.
		if(game.started() == false) {
			btnSend.setVisibility(View.INVISIBLE);
		} else {
			btnSend.setVisibility(View.VISIBLE);	
		}
		btnSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(Leaderboard.this);

				alert.setTitle("Submit Score");
				alert.setMessage("Please enter your name and your score will be submitted");

				LinearLayout layout = new LinearLayout(Leaderboard.this);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setGravity(Gravity.CENTER_HORIZONTAL);
				final EditText input = new EditText(Leaderboard.this);
				layout.setPadding(10, 0, 10, 0);
				input.setHint("Your Name");
				layout.addView(input);
				
				alert.setView(layout);
				
				alert.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Blocks a second submission of the same game; setSubmitted is only called
						// after a successful send.
						if(game.isSubmitted())
							Toast.makeText(Leaderboard.this, "You have already submitted your score. Tap the menu button to start a new game!", Toast.LENGTH_SHORT).show();
						else {
							Editable value = input.getText();
							if(value == null || value.toString().equals(""))
								Toast.makeText(Leaderboard.this, "Please enter your name!", Toast.LENGTH_SHORT).show();							
							else {
								// WriteTask reports the result and, once the score is sent, reopens
								// the scores screen.
								writeTask = new WriteTask(Leaderboard.this).execute(value.toString());
								dialog.dismiss();
							}
						}
					}
				});
				alert.show();
			}
		});
    }

	/**
	 * Posts the current game's figures as a form and returns true once execute returns, without
	 * reading the response or its status. It returns false on a protocol or I/O error, and
	 * WriteTask's catch handles any other exception.
	 */
	public boolean sendData(String name) {
		HttpClient httpclient = new DefaultHttpClient();
	    HttpPost httppost = new HttpPost(lbURL);
	    // The device id travels with both reads and submissions.
	    String deviceId = Settings.System.getString(Leaderboard.this.getContentResolver(), Settings.Secure.ANDROID_ID);
	    try {
	        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(8);
	        nameValuePairs.add(new BasicNameValuePair("action", "send"));
	        // Sent empty on a submission.
	        nameValuePairs.add(new BasicNameValuePair("id", ""));
	        nameValuePairs.add(new BasicNameValuePair("device_id", deviceId));
	        nameValuePairs.add(new BasicNameValuePair("game_type", game.getGameType()));
	        nameValuePairs.add(new BasicNameValuePair("name", name));
	        nameValuePairs.add(new BasicNameValuePair("funds", Integer.toString(game.getPlayer().getFunds())));
	        nameValuePairs.add(new BasicNameValuePair("bank_funds", Integer.toString(game.getPlayer().getBankFunds())));
	        nameValuePairs.add(new BasicNameValuePair("loan_amount", Integer.toString(game.getPlayer().getLoansAmount())));
	        nameValuePairs.add(new BasicNameValuePair("days", Integer.toString(game.getDay())));	        
	        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	        httpclient.execute(httppost);
	        return true;		
		} catch (ClientProtocolException e) {
		} catch (IOException e) {	
		}
		return false;		
	}
	
	/**
	 * Posts a read request for the chosen game type and returns the whole response body, one "\n"
	 * after each line. The connection manager is shut down in every case, including after an
	 * error.
	 */
	public String readData() {
	    HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(lbURL);
		String result = "";
		String deviceId = Settings.System.getString(Leaderboard.this.getContentResolver(), Settings.Secure.ANDROID_ID);
		
	    try {
	        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);		    
	        nameValuePairs.add(new BasicNameValuePair("action", "read"));
	        nameValuePairs.add(new BasicNameValuePair("device_id", deviceId));
	        nameValuePairs.add(new BasicNameValuePair("game_type", game.getGameType(game_type_choice)));
	        
	        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));	    
	        HttpResponse response = httpclient.execute(httppost);
		    HttpEntity entity = response.getEntity();		    
		    InputStream is = entity.getContent();	    
			try{
		        BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"),8);
		        StringBuilder sb = new StringBuilder();
		        sb.append(reader.readLine() + "\n");
		        String line;
		        while ((line = reader.readLine()) != null) {
		            sb.append(line + "\n");
		        }
		        is.close();
		        result=sb.toString();
		    }catch(Exception e){
		        e.printStackTrace();
		    }
		} catch (ClientProtocolException e) {
		    e.printStackTrace();
		} catch (IOException e) {
		    e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	    
		// Stays "" when the request or the read fails; a board that was read ends with "\n".
		return result;
	}
	
	/**
	 * Rebuilds the visible list from a JSON array. Rows parsed before a JSONException stay in the
	 * list, so malformed data can show a partial board. An empty string fails at once and shows an
	 * empty board. It touches views, so it must run on the UI thread, as onPostExecute does.
	 */
	public void setList(String result) {
        leaders.clear();
        try{
        			JSONArray jArray = new JSONArray(result);
        			for(int i=0;i<jArray.length();i++){
			        	JSONObject data = jArray.getJSONObject(i);
			        	Leader resultRow = new Leader();
			        	resultRow.id = data.getInt("id");
			        	// Rank comes from array order, so the server's ordering decides it: the
			        	// third element shows as 3.
			        	resultRow.pos = i + 1;
			        	resultRow.device_id = data.getString("device_id");
			        	resultRow.game_type = data.getString("game_type");
			        	resultRow.name = data.getString("name");
			        	resultRow.funds = data.getInt("funds");
			        	resultRow.bank_funds = data.getInt("bank_funds");
			        	resultRow.loan_amount = data.getInt("loan_amount");
			        	resultRow.days = data.getInt("days");
			        	resultRow.total_funds = data.getLong("total_funds");
			        	resultRow.date = data.getString("created");
		        		leaders.add(resultRow);
	        		}
        }
        catch(JSONException e){
        	Log.e("log_tag", "Error parsing data "+e.toString());
        }
		ListView leaderList = (ListView) findViewById(R.id.listLeaders);

		// A new adapter on every call, built over the same leaders list.
		arrayAdapter = new LeaderboardAdapter(Leaderboard.this, leaders);
		leaderList.setAdapter(arrayAdapter);
	}
	
	/**
	 * Loads the board behind a progress dialog; success is false when readData returns "" or
	 * throws.
	 */
	public class ReadTask extends AsyncTask<String, Void, Boolean> {
	    private ProgressDialog dialog;
	    private Context context;
	    /**
	     * Written on the background thread and read in onPostExecute on the UI thread.
	     */
	    private String result;

		public ReadTask(Activity activity) {
	    	context = activity;
	        dialog = new ProgressDialog(context);
	    }
	    
		@Override
		protected void onPreExecute() {
	        dialog.setMessage("Loading. Please wait...");
	        dialog.setMax(100);
	        dialog.setIndeterminate(false);
	        dialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
		    try {
		    	result = readData();
		        return !result.equals("");
		    }
		    catch (Exception e) {
		        Log.e("tag", "error", e);
		        return false;
		    }
		}
		
	    protected void onPostExecute(Boolean success) {
	        super.onPostExecute(success);
	        // Runs on failure too, so a failed read clears the board rather than keeping the old
	        // one.
	        setList(result);
	        if (dialog != null)	        	
        		dialog.dismiss();
	        
	        if (success) {
            	Log.d("GOT RESULT", "YES");
	        } else {
            	Log.d("DIDNT GET RESULT", "NO");
            	Toast.makeText(Leaderboard.this, "Could not load the leaderboard. Please try again.", Toast.LENGTH_SHORT).show();
	        }
	    }
	}
	
	/**
	 * Submits the name in params[0] behind a progress dialog.
	 */
	public class WriteTask extends AsyncTask<String, Void, Boolean> {
	    private ProgressDialog dialog;
	    private Context context;
	    
		public WriteTask(Activity activity) {
	    	context = activity;
	        dialog = new ProgressDialog(context);
	    }
	    
		@Override
		protected void onPreExecute() {
	        dialog.setMessage("Submitting Your Score. Please wait...");
	        dialog.setMax(100);
	        dialog.setIndeterminate(false);
	        dialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
		    try {
		    	
	            return sendData(params[0]);
		    }
		    catch (Exception e) {
		        Log.e("tag", "error", e);
		        return false;
		    }
		}
		
	    protected void onPostExecute(Boolean success) {
	        super.onPostExecute(success);
	        if (dialog != null)
        		dialog.dismiss();
	        if (success) {
	        	Toast.makeText(Leaderboard.this, "Submitted score!", Toast.LENGTH_SHORT).show();
	        	// Mark submitted before leaving, so the check in the submit dialog sees it next
	        	// time.
	        	game.setSubmitted();
	        	Intent openNew = new Intent("com.jaltalor.candyempire.SCORES");
	        	// Finishing first means the scores screen replaces this one in the back stack
	        	// instead of sitting on top of it.
	        	Leaderboard.this.finish();
	        	startActivity(openNew);
	        } else {
	        	Toast.makeText(Leaderboard.this, "Your score could not be submitted. Please try again.", Toast.LENGTH_SHORT).show();
	        }
	    }
	}
	
	/**
	 * Caches a row's TextViews in the row's tag, so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public String device_id = null;
		public TextView pos = null;
		public TextView name = null;
		public TextView days = null;
		public TextView funds = null;

		ViewHolder(View row) {
			this.pos = (TextView) row.findViewById(R.id.LBpos);
			this.name = (TextView) row.findViewById(R.id.LBname);
			this.days = (TextView) row.findViewById(R.id.LBdays);
			this.funds = (TextView) row.findViewById(R.id.LBfunds);
		}

		void populateFrom(Leader l, Activity activity) {
			device_id = l.device_id;
			this.pos.setText(Integer.toString(l.pos));
			this.name.setText(l.name);
			this.days.setText(Integer.toString(l.days));
			NumberFormat nf = NumberFormat.getInstance();
			// Grouped with the default locale's separators: 1234567 becomes "$1,234,567" under an
			// English locale.
			this.funds.setText("$"+nf.format(l.total_funds));		
		}
	}

	public static class LeaderboardAdapter extends ArrayAdapter<Leader> {
		Activity activity;
		ArrayList<Leader> leaders;

		public LeaderboardAdapter(Activity activity, ArrayList<Leader> leaders) {
			super(activity, android.R.layout.simple_list_item_1, leaders);
			this.leaders = leaders;
			this.activity = activity;
		}
		
		/**
		 * Every row returns false, so rows cannot be tapped or selected.
		 */
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			ViewHolder holder = null;
			// Only new rows are inflated and given a holder; a recycled convertView already has
			// its holder in its tag.
			if (row == null) {
				LayoutInflater inflater = activity
						.getLayoutInflater();				
				row = inflater.inflate(R.layout.leaderboard_row, null);
				holder = new ViewHolder(row);
				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}
			holder.populateFrom(leaders.get(position), activity);
			return row;
		}
		
	}
	
}
