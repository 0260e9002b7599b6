/*
 * Receives a broadcast carrying a reminder id, shows a notification with that reminder's name,
 * then deletes the record and sends the CHECK broadcast. An id with no stored record produces no
 * notification.
 */
package com.BELDEREX.afishka;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.BELDEREX.afishka.Data.ReminderData;
import com.BELDEREX.afishka.Utils.Constants;
import com.BELDEREX.afishka.Utils.Utility;

import java.util.ArrayList;

@SuppressLint("NewApi")
@TargetApi(11)
public class ReminderTimeNotification extends BroadcastReceiver {

	public static final String EVENT_ID = "event_id";
	ReminderData tempData = null;
	ArrayList<ReminderData> tempArrayList = new ArrayList<ReminderData>();
	String idString = null;
	String text = "";

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {

		idString = intent.getStringExtra(Constants.ID);
				
		AfishkaBDWork afishkaBDWork = new AfishkaBDWork(context);
		afishkaBDWork.open(true);
		if (afishkaBDWork.checkExistRecordReminderByReminderId(idString)) {
			tempData = afishkaBDWork.getReminderByReminderId(idString);
			text = tempData.getReminder_nameString();			
			Utility.showNotiffication(context, tempData.getReminder_idInt(), text, context.getString(R.string.app_name), R.drawable.ic_launcher);
			// Deleting after notifying means each reminder fires at most once.
			afishkaBDWork.deleteRecordReminderByReminderId(idString);
			context.sendBroadcast(new Intent("com.BELDEREX.afishka.CHECK"));
		}
		afishkaBDWork.close();
	}

}
