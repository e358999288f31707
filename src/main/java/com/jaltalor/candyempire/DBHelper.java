/*
 * Opens the local score database and stores one row per finished game with its day count and
 * score. Rows come back best score first and, for equal scores, fewest days first.
 */
package com.jaltalor.candyempire;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

		private static final String DB_NAME = "myscores.db";
		private static final String TABLE_NAME = "scores";
		private static final int DATABASE_VERSION = 1;
		
		private SQLiteDatabase db;

		public DBHelper(Context context){
		   super(context, DB_NAME, null, DATABASE_VERSION);
		   // The database is opened writable at construction, which runs onCreate on first use;
		   // every other method relies on this handle.
		   this.db = getWritableDatabase();
		}

		public void onCreate(SQLiteDatabase db) {
		   db.execSQL("create table " + TABLE_NAME + " (_id integer primary key autoincrement, " +
		   			" days integer not null, score integer not null) ");
		   	
		} 
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		   
		} 
		    
		    
		/**
		 * Values are bound as strings; the integer columns let SQLite store numeric text as
		 * integers, so sorting is numeric.
		 */
		public void insert( String days, String score) {
			db.execSQL("INSERT INTO " + TABLE_NAME + 
					"('days', 'score') values (?, ?)", new Object[] { days, score }) ;
		}
		   	
		/**
		 * Returns an open cursor that the caller owns and must close.
		 */
		public Cursor cursorSelectAll() {
				
			Cursor cursor = db.query(TABLE_NAME, new String[] { "days", "score" },
				null, null, null, null, "score DESC, days ASC");
			return cursor;
		}
			
		// Convert the query result to a list of Score objects so that
		// no cursor is left open
		public ArrayList<Score> listSelectAll() {
			ArrayList<Score> list = new ArrayList<Score>();
			
			Cursor cursor = db.query(TABLE_NAME, new String[] {"days", "score" }, 
			   	   null, null, null, null, "score DESC, days ASC");
			// The do-while runs only when moveToFirst finds a row, so an empty table yields an
			// empty list.
			if (cursor.moveToFirst()) do {
				Score s = new Score();
				s.days = cursor.getString(0);
				s.score = cursor.getString(1);
				list.add(s);
			} while (cursor.moveToNext());
			// Close the cursor!
		    if ((cursor != null) && !cursor.isClosed()) {
		        cursor.close();
		    }
		    
			return list;
			
		}
		
		public void clearAll() {
			db.delete(TABLE_NAME, null, null);
			
		}
			
		public void close() {
			// Closes only the handle opened in the constructor.
			if (db != null) {
				db.close();
			}
		}
}
