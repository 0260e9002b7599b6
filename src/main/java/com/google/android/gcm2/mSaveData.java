/*
 * Persists the push registration token and an integer flag in two separate SharedPreferences
 * files, each named after its constant, using private mode and synchronous commits.
 */
package com.google.android.gcm2;

import android.content.Context;
import android.content.SharedPreferences;

public class mSaveData{
	
	public static final String SAVE_MY_GOOGLE_TOKEN = "SAVE_MY_GOOGLE_TOKEN";
	public static final String SAVE_NOT_ACTIVE = "SAVE_NOT_ACTIVE";
	
	Context activity;
	
	public mSaveData(Context activity) {
		this.activity = activity;
	}

public void saveMyGoogleID(String myID) {
		
		SharedPreferences sPref = activity.getSharedPreferences(SAVE_MY_GOOGLE_TOKEN, 0);
		SharedPreferences.Editor ed = sPref.edit();
		ed.putString("myGoogleID", myID);
		ed.commit();
	}

	
	public String loadMyGoogleID() { 
		SharedPreferences sPref;
		String myID;


		sPref = activity.getSharedPreferences(SAVE_MY_GOOGLE_TOKEN, 0);
		// Returns null until saveMyGoogleID has stored a value.
		myID = sPref.getString("myGoogleID", null);
		
		return myID;
	}
	
public void saveNotActive(Integer myID) {
		
		SharedPreferences sPref = activity.getSharedPreferences(SAVE_NOT_ACTIVE, 0);
		SharedPreferences.Editor ed = sPref.edit();
		// A null argument throws NullPointerException when unboxed for putInt.
		ed.putInt(SAVE_NOT_ACTIVE, myID);
		ed.commit();
	}
	
public Integer loadNotActive() {
		
		SharedPreferences sPref;
		Integer myID;		

		sPref = activity.getSharedPreferences(SAVE_NOT_ACTIVE, 0);
		// Returns 0 when nothing has been saved, so a stored 0 and no value look the same.
		myID = sPref.getInt(SAVE_NOT_ACTIVE, 0);
		
		return myID;
	}


}
