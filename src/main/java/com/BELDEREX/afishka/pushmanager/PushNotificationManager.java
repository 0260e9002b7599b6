/*
 * Registers a broadcast receiver on the given context for push-action intents and turns each one
 * into a call on a PushListener, chosen by an integer type extra. The receiver is registered in
 * the constructor and stays active until close() is called, so each instance should be closed once
 * before its context goes away. unRegistr() only asks GCMRegistrar to unregister the device.
 */
package com.BELDEREX.afishka.pushmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

public class PushNotificationManager 
{
	
	private static final String TAG = PushNotificationManager.class.getSimpleName();
	
	public static final String SENDER_ID = " YOUR_GCM_SENDER_ID"; // Place here your Google project id
	
	private Context context;
	
	private PushListener pushListener;
	
	private BroadcastReceiver eventReceiver;
	
	public PushNotificationManager(Context context, PushListener pushListener)
	{
		this.context = context;	
		this.pushListener = pushListener;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(EventReceiver.PUSH_ACTION);
		// The receiver holds the same listener reference, so a null listener turns every callback
		// below into a no-op.
		this.eventReceiver = new EventReceiver(this.pushListener);
		this.context.registerReceiver(this.eventReceiver, intentFilter);
	}
	
	public void unRegistr()
	{
		GCMRegistrar.unregister(context);
	}
	
	/**
	 * Removes the receiver registered in the constructor; Android throws IllegalArgumentException
	 * if it is no longer registered, as on a second call.
	 */
	public void close()
	{
		context.unregisterReceiver(this.eventReceiver);
	}
	
	public class EventReceiver extends BroadcastReceiver
	{
		public static final int PUSH_ACTION_REGIST = 1;
		public static final int PUSH_ACTION_UNREGIST = 2;
		public static final int PUSH_ACTION_ERROR = 3;
		public static final int PUSH_ACTION_MESSAGE = 4;
		
		public static final String PUSH_ACTION = "com.pushsharp.test.pushmanager.PUSH_ACTION";
		public static final String PUSH_ACTION_TYPE = "com.pushsharp.test.pushmanager.PUSH_ACTION_TYPE";
		public static final String PUSH_ACTION_VALUE = "com.pushsharp.test.pushmanager.PUSH_ACTION_VALUE";
		
		private final PushListener listener;
		
		public EventReceiver(final PushListener listener)
		{
			this.listener = listener;
		}

		@Override
		public void onReceive(Context context, Intent intent) 
		{
			// A missing type extra yields -1 and is logged and dropped; a type of 0 or a positive
			// type with no matching case, such as 7, falls through the switch and is ignored
			// without logging.
			int actionID = intent.getIntExtra(PUSH_ACTION_TYPE, -1);
			if(actionID < 0)
			{
				Log.e(TAG, "UNKNOWN PUSH ACTION ID");
				return;
			}
			
			switch(actionID)
			{
				case PUSH_ACTION_REGIST :
				{
					String topic = intent.getStringExtra(PUSH_ACTION_VALUE);
					if(listener != null && topic != null)
						listener.onRegistered(topic);
				}
				break;
				case PUSH_ACTION_UNREGIST :
				{
					String topic = intent.getStringExtra(PUSH_ACTION_VALUE);
					if(listener != null && topic != null)
						listener.onUnregistered(topic);
				}
				break;
				case PUSH_ACTION_ERROR :
				{
					String topic = intent.getStringExtra(PUSH_ACTION_VALUE);
					if(listener != null && topic != null)
						listener.onError(topic);
				}
				break;
				// Unlike the cases above, a message forwards the whole intent rather than the
				// value extra, so it reaches the listener even when that extra is absent.
				case PUSH_ACTION_MESSAGE :
				{
					if(listener != null)
						listener.onMessage(intent);
				}
				break;
			}
		}
	}
}
