/*
 * Keeps one SQLite table of tracked points in locationhistory.db, with every column stored as
 * text. Inserts, both queries and the delete all use the handle that open() fills, so calling any
 * of them first throws NullPointerException. Both queries return the same five columns sorted by
 * rowid; todayval adds an exact match on the date text.
 */
package com.daltevio.mobilephonetracker;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Stores the tracked points. Rows come back as latitude, longitude, date, time, address, oldest
 * first. The constructor does not touch the context, so screens can build it before they are
 * attached; open() must come before any query.
 */
public class LocationDb extends SQLiteOpenHelper {

	static final String TABLE = "history";
	static final String[] COLUMNS = { "latitude", "longitude", "date", "time", "address" };
	SQLiteDatabase database;

	public LocationDb(Context context) {
		// Version 1 with the default cursor factory; onCreate runs only when the database file
		// does not exist yet.
		super(context, "locationhistory.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (latitude TEXT, longitude TEXT, date TEXT, time TEXT, address TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open() {
		database = getWritableDatabase();
	}

	public void Insertvalues(double latitude, double longitude, String date, String time, String address) {
		ContentValues values = new ContentValues();
		// Coordinates go in through String.valueOf, so 51.5074 is stored as "51.5074", and readers
		// parse it back with Double.parseDouble.
		values.put("latitude", String.valueOf(latitude));
		values.put("longitude", String.valueOf(longitude));
		values.put("date", date);
		values.put("time", time);
		values.put("address", address);
		database.insert(TABLE, null, values);
	}

	public Cursor getvalues() {
		// Rows are only ever inserted or deleted, so sorting by rowid gives insertion order.
		return database.query(TABLE, COLUMNS, null, null, null, null, "rowid");
	}

	/**
	 * Rows stored today, in the "dd-MM-yyyy" date format that MapServiceCls writes.
	 */
	@SuppressLint("SimpleDateFormat")
	public Cursor todayval() {
		// Two-digit day, two-digit month, four-digit year, taken from the device's current clock
		// and time zone.
		String today = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());
		// This is a plain string comparison, so a row whose date was written in any other format
		// never counts as today.
		return database.query(TABLE, COLUMNS, "date = ?", new String[] { today }, null, null, "rowid");
	}

	public void deleteall() {
		// Removes every row but keeps the table, so inserts keep working afterwards.
		database.delete(TABLE, null, null);
	}
}
