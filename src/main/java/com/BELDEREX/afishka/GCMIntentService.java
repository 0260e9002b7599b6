/*
 * Turns the push client's callbacks into app broadcasts. Each one sends EventReceiver.PUSH_ACTION
 * with PUSH_ACTION_TYPE naming the event and PUSH_ACTION_VALUE carrying the registration id, the
 * error id or, for a message, the received intent. Registration stores the id through mSaveData
 * before broadcasting, and a message is shown through CommonUtilities first.
 */
package com.BELDEREX.afishka;

import android.content.Context;
import android.content.Intent;

import com.BELDEREX.afishka.pushmanager.PushNotificationManager;
import com.BELDEREX.afishka.pushmanager.PushNotificationManager.EventReceiver;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm2.CommonUtilities;
import com.google.android.gcm2.mSaveData;

/**
 * Receives the push service's results and hands them on as EventReceiver.PUSH_ACTION broadcasts.
 */
public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		// Registration is made for this sender id, the one PushNotificationManager holds.
		super(PushNotificationManager.SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		new mSaveData(context).saveMyGoogleID(registrationId);
		sendPushAction(context, EventReceiver.PUSH_ACTION_REGIST, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		sendPushAction(context, EventReceiver.PUSH_ACTION_UNREGIST, registrationId);
	}

	@Override
	protected void onError(Context context, String errorId) {
		sendPushAction(context, EventReceiver.PUSH_ACTION_ERROR, errorId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		CommonUtilities.displayMessage(context, intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
		Intent pushAction = new Intent(EventReceiver.PUSH_ACTION);
		pushAction.putExtra(EventReceiver.PUSH_ACTION_TYPE, EventReceiver.PUSH_ACTION_MESSAGE);
		// Unlike the other three types, the value here is the whole received Intent, so a receiver
		// reads it as a Parcelable rather than as a String.
		pushAction.putExtra(EventReceiver.PUSH_ACTION_VALUE, intent);
		context.sendBroadcast(pushAction);
	}

	private static void sendPushAction(Context context, int type, String value) {
		Intent pushAction = new Intent(EventReceiver.PUSH_ACTION);
		pushAction.putExtra(EventReceiver.PUSH_ACTION_TYPE, type);
		pushAction.putExtra(EventReceiver.PUSH_ACTION_VALUE, value);
		context.sendBroadcast(pushAction);
	}
}
