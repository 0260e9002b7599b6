// Stand-in for the GCM client library's GCMBaseIntentService (no registry serves it): hands each
// intent it is started with to the app's subclass. A registration result carries the extra
// registration_id, unregistered or error; anything else is a message.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onMessage(Context context, Intent intent);

	@Override
	protected final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		if (intent.hasExtra("registration_id")) {
			GCMRegistrar.setRegistrationId(context, intent.getStringExtra("registration_id"));
			onRegistered(context, intent.getStringExtra("registration_id"));
		} else if (intent.hasExtra("unregistered")) {
			GCMRegistrar.setRegistrationId(context, "");
			onUnregistered(context, intent.getStringExtra("unregistered"));
		} else if (intent.hasExtra("error")) {
			onError(context, intent.getStringExtra("error"));
		} else {
			onMessage(context, intent);
		}
	}
}
