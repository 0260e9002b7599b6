/*
 * Defines the reminder table and opens the "data.db" SQLite file at schema version 4 for
 * AfishkaBDWork, which addresses the table and columns by the names declared here.
 */
package com.BELDEREX.afishka;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class AfishkaSQLiteHelper extends SQLiteOpenHelper {
	public static final String TABLE_REMINDER = "_reminder";
	
	public static final String COLUMN_ID = "_id";	
	/**
	 * Reminder id stored as text, separate from the autoincrement _id key and not unique.
	 */
	public static final String COLUMN_REMINDER_ID = "_reminder_id";
	public static final String COLUMN_REMINDER_NAME = "__reminder_name";
	public static final String COLUMN_REMINDER_TIME_BEFORE = "__reminder_time_before";
	public static final String COLUMN_REMINDER_TIME = "_reminder_time";
	
    private static final String DATABASE_NAME = "data.db";
    /**
     * Raising this number makes onUpgrade run on existing installs.
     */
    private static final int DATABASE_VERSION = 4;

    private static final String TABLE_REMINDER_CREATE = "CREATE TABLE IF NOT EXISTS " + 
    	TABLE_REMINDER +
    	" (" +
    	COLUMN_ID + " integer primary key autoincrement, " +
    	COLUMN_REMINDER_ID + " VARCHAR(50), " +
    	COLUMN_REMINDER_NAME + " VARCHAR(50), " +    	
    	COLUMN_REMINDER_TIME_BEFORE + " integer, " +
    	COLUMN_REMINDER_TIME + " VARCHAR(50)" +    	
    	");";

    public AfishkaSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(TABLE_REMINDER_CREATE);        
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e(AfishkaSQLiteHelper.class.getName(),
            "Upgrading database from version " + oldVersion + " to "
            + newVersion + ", which will destroy all old data");
            // An upgrade drops the reminder table and recreates it empty, so every saved reminder
            // is lost.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_REMINDER);
        onCreate(db);
    }
}
