/*
 * Shows the finished games saved on this device as a list. onCreate opens a DBHelper and builds an
 * ArrayAdapter over the rows from listSelectAll, binding each Score's days and score into a row
 * layout. The clear button empties the database and the adapter together, so the list and the
 * stored rows stay the same.
 */
package com.jaltalor.candyempire;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.text.NumberFormat;

/**
 * The scores kept on this device, one row a finished game, highest first.
 */
public class MyScores extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_scores);

		// Stored in the base field so BaseActivity.onDestroy closes it.
		db = new DBHelper(this);

		// The adapter holds the list that listSelectAll returned. getView draws into convertView
		// when the list passes one, and inflates a new row only when it does not.
		final ArrayAdapter<Score> adapter = new ArrayAdapter<Score>(this, R.layout.my_scores_row, db.listSelectAll()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView;
				if (row == null) {
					row = getLayoutInflater().inflate(R.layout.my_scores_row, null);
				}
				Score score = getItem(position);
				// The format uses the default locale's digit grouping, so a score of "1100" shows
				// as "$1,100" in an English locale. Long.parseLong throws if the stored score is
				// not a whole number.
				NumberFormat nf = NumberFormat.getInstance();
				((TextView) row.findViewById(R.id.SCdays)).setText(score.days + " days");
				((TextView) row.findViewById(R.id.SCscore)).setText("$" + nf.format(Long.parseLong(score.score)));
				return row;
			}
		};
		ListView list = (ListView) findViewById(R.id.listScores);
		list.setAdapter(adapter);

		Button btnClear = (Button) findViewById(R.id.btnSCclear);
		btnClear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The database is cleared first. adapter.clear() then tells the list to drop its
				// rows, so the screen does not need to reload.
				db.clearAll();
				adapter.clear();
			}
		});
	}
}
