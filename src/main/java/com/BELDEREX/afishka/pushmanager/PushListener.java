/*
 * Provides do-nothing callback hooks for push registration, unregistration, errors and incoming
 * messages, meant to be overridden, and makes the listener Parcelable although it carries no
 * state.
 */
package com.BELDEREX.afishka.pushmanager;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class PushListener implements Parcelable 
{
	public PushListener()
	{
	}
	
	public void onRegistered(String regId)
	{
	}
	
	public void onUnregistered(String regId)
	{
	}
	
	public void onError(String errorId)
	{
	}
	
	public void onMessage(Intent data)
	{
	}
	
	
	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		
	}
	
	/**
	 * Writing stores nothing and reading builds a new base instance, so a parcelled subclass comes
	 * back as a plain PushListener whose hooks do nothing.
	 */
	public static final Parcelable.Creator<PushListener> CREATOR = new Parcelable.Creator<PushListener>()
    {

		@Override
		public PushListener createFromParcel(Parcel source) 
		{
			return new PushListener(source);
		}

		@Override
		public PushListener[] newArray(int size) 
		{
			return new PushListener[size];
		}
    
    };
	
	public PushListener(Parcel data)
	{
		
	}

}
