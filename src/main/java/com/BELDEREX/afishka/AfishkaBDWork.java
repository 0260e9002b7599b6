/*
 * Reminder storage on top of AfishkaSQLiteHelper. open obtains a readable or writable database,
 * the other methods read, insert and delete rows of the reminder table, and close releases the
 * helper. Database work runs while holding the helper's monitor, so threads sharing one instance
 * run one operation at a time. The database field is set only by open, so open must be called
 * before any query or insert. Query and update methods catch their own failures, print them and
 * return null or false instead of throwing.
 */
package com.BELDEREX.afishka;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.BELDEREX.afishka.Data.ReminderData;

import java.util.ArrayList;

public class AfishkaBDWork {
	private AfishkaSQLiteHelper dbHelper;
	private SQLiteDatabase database;
	
	public AfishkaBDWork(Context context){
		dbHelper = new AfishkaSQLiteHelper(context);
	}
	
	public SQLiteDatabase getDatabase(){
		return database;
	}
	
	/**
	 * isForWrite picks getWritableDatabase or getReadableDatabase; the result replaces any
	 * database opened earlier.
	 */
	public void open(boolean isForWrite) throws SQLException {
		synchronized (dbHelper) {
			if(isForWrite)
	        	database = dbHelper.getWritableDatabase();
	        else
	        	database = dbHelper.getReadableDatabase();
		}
      }
	
	/**
	 * Closes the helper's database while the database field keeps the old reference, so open must
	 * be called again before further use.
	 */
	public void close() {
		synchronized (dbHelper) {
		    dbHelper.close();
		}
    }
	
	// REMINDER
	public ArrayList<ReminderData> getReminderAll(){
		// Returns every reminder row in table order: an empty list when the table is empty, and
		// null when the query fails.
		synchronized (dbHelper) {
			ArrayList<ReminderData> data = new ArrayList<ReminderData>();			
			Cursor cursor = null; 
			data.clear();
			try{
	            cursor = database.query(AfishkaSQLiteHelper.TABLE_REMINDER, null, null, null, null, null, null);
	            if(cursor.getCount() > 0){ 
	            	cursor.moveToFirst();
	            	do{
	            		// Reminder ids sit in a VARCHAR column and are read back with getInt,
	            		// which SQLite converts from the stored text.
	            		int reminder_id = cursor.getInt(cursor.getColumnIndex(AfishkaSQLiteHelper.COLUMN_REMINDER_ID));
	            		String reminder_name = cursor.getString(cursor.getColumnIndex(AfishkaSQLiteHelper.COLUMN_REMINDER_NAME));
	            		int reminder_time_before = cursor.getInt(cursor.getColumnIndex(AfishkaSQLiteHelper.COLUMN_REMINDER_TIME_BEFORE));
	            		String reminder_time = cursor.getString(cursor.getColumnIndex(AfishkaSQLiteHelper.COLUMN_REMINDER_TIME));
	            		ReminderData item = new ReminderData(reminder_id, reminder_name, reminder_time_before, reminder_time);
	            		data.add(item);
	            	}while(cursor.moveToNext());
	            }
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	return null;
	        } finally{
	        	if(cursor != null && !cursor.isClosed())
	        		cursor.close();
	        }
			return data;
	    }
	}
	
	/*
	 * Add item
	 */
	public boolean addReminder (ReminderData item) {
		 // The insert runs in a transaction. insert returns -1 on failure, which is thrown so that
		 // setTransactionSuccessful is skipped, endTransaction rolls back and the method returns
		 // false. No unique key covers the reminder id, so the same id can be inserted twice.
		 boolean success = false;
		 synchronized (dbHelper) {
			 database.beginTransaction();
			 try{
		        ContentValues values = new ContentValues();
		        
		        values.put(AfishkaSQLiteHelper.COLUMN_REMINDER_ID, item.getReminder_idInt());
		        values.put(AfishkaSQLiteHelper.COLUMN_REMINDER_NAME, item.getReminder_nameString());
		        values.put(AfishkaSQLiteHelper.COLUMN_REMINDER_TIME_BEFORE, item.getReminder_time_before());
		        values.put(AfishkaSQLiteHelper.COLUMN_REMINDER_TIME, item.getReminder_time());
		
		        long insertId = database.insert(AfishkaSQLiteHelper.TABLE_REMINDER, null, values);
		        if(insertId == -1)
		        	throw new Exception();
		        
		        database.setTransactionSuccessful();	        
		        success = true;
		    } catch (Exception e) {
		    	e.printStackTrace();
		    	success = false;
		    } finally{
		    	database.endTransaction();
		    }
		 }
	    return success;
	}
	
	/*
	 * Clear table REMINDER 
	 */	
	public boolean clearReminderAll () {
		 boolean success = false;
		 synchronized (dbHelper) {
			try{
				// Deletes all rows; only an exception makes the result false.
				database.delete(AfishkaSQLiteHelper.TABLE_REMINDER, null,null);
	            success = true;
	            
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	success = false;
	        }
		 }
	    return success;
	}
	
	/*
	 * Delete record by reminder_id
	 */
	public boolean deleteRecordReminderByReminderId (String reminder_id) {
		boolean success = false;
		synchronized (dbHelper) {			
			try{
				final String where = AfishkaSQLiteHelper.COLUMN_REMINDER_ID + " = ?";
				// delete returns the count of rows removed, so the result is true even when no row
				// had this id; only an exception gives false.
				if(database.delete(AfishkaSQLiteHelper.TABLE_REMINDER, where, new String[]{String.valueOf(reminder_id)}) == -1)
					throw new Exception();
			
	            success = true;
	            
	        } catch (Exception e) {
	        	success = false;
	        	e.printStackTrace();
	        }  
		}
	    return success;
	}	
	
	/*
	 * Check exist reminder_id
	 */		
	public boolean checkExistRecordReminderByReminderId(String reminder_id){
		// A null or empty id returns false without touching the database; a failed query also
		// leaves the result false.
		if(reminder_id == null || reminder_id.length() == 0)
			return false;
		synchronized (dbHelper) {
			boolean isExist = false;
			Cursor cursor = null;
			try{
				final String where = AfishkaSQLiteHelper.COLUMN_REMINDER_ID + " = ?";
		        cursor = database.query(AfishkaSQLiteHelper.TABLE_REMINDER, null, where, new String[]{reminder_id}, null, null, null);
		        if(cursor.getCount() > 0)
		        	isExist = true;
		        else
		        	isExist = false;
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				if(cursor != null && !cursor.isClosed())
					cursor.close();
			}		
			return isExist;
		}		
	}
	
	public ReminderData getReminderByReminderId(String reminder_id){
		synchronized (dbHelper) {
			ReminderData data = null;			
			Cursor cursor = null;
			try{
				final String where = AfishkaSQLiteHelper.COLUMN_REMINDER_ID + " = ?";
	            // Only the first matching row is read; the result is null when nothing matches or
	            // the query fails.
	            cursor = database.query(AfishkaSQLiteHelper.TABLE_REMINDER, null, where, new String[]{String.valueOf(reminder_id)}, null, null, null);
	            if(cursor.getCount() > 0){ 
	            	cursor.moveToFirst();
	            	int reminderId = cursor.getInt(cursor.getColumnIndex(AfishkaSQLiteHelper.COLUMN_REMINDER_ID));
            		String reminderName = cursor.getString(cursor.getColumnIndex(AfishkaSQLiteHelper.COLUMN_REMINDER_NAME));
            		int reminderTimeBefore = cursor.getInt(cursor.getColumnIndex(AfishkaSQLiteHelper.COLUMN_REMINDER_TIME_BEFORE));
            		String reminderTime = cursor.getString(cursor.getColumnIndex(AfishkaSQLiteHelper.COLUMN_REMINDER_TIME));		
            		Log.e("DB", "reminder_id = " + reminderId);
            		Log.e("DB", "reminder_name = " + reminderName);
            		Log.e("DB", "reminder_time_before = " + reminderTimeBefore);
            		Log.e("DB", "reminder_time = " + reminderTime);
            		data = new ReminderData(reminderId, reminderName, reminderTimeBefore, reminderTime);		
	            }
	        } catch (Exception e) {
	        	e.printStackTrace();	        	
	        } finally{
	        	if(cursor != null && !cursor.isClosed())
	        		cursor.close();
	        }		
			return data;
		}
	}
}
