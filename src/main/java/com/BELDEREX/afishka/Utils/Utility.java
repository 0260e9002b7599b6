/*
 * Static helpers for the display size, short toasts, string values in the default shared
 * preferences, and posting a notification that reopens ActSecondScreen.
 */
package com.BELDEREX.afishka.Utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.Toast;

import com.BELDEREX.afishka.ActSecondScreen;
import com.BELDEREX.afishka.ReminderTimeNotification;

public class Utility {

	public static Point getDisplaySize(Context context) {
		Point size = new Point();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
		return size;
	}

	public static void showToast(Context context, int textResId) {
		Toast.makeText(context, textResId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns null for a key that was never saved.
	 */
	public static String loadPref(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}

	public static void savePref(Context context, String key, String value) {
		// commit writes synchronously on the calling thread; its boolean result is ignored.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	/**
	 * Posts notification id; its tap brings ActSecondScreen to the front with event_id
	 * "<id>###<post time>", so each posted notification opens its event once.
	 */
	public static void showNotiffication(Context context, int id, String text, String title, int icon) {
		Intent intent = new Intent(context, ActSecondScreen.class);
		// NEW_TASK lets a non-activity context start the screen; SINGLE_TOP delivers the intent to
		// onNewIntent when ActSecondScreen is already on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(ReminderTimeNotification.EVENT_ID, id + "###" + System.currentTimeMillis());
		// Using id as the request code keeps one pending intent per notification id;
		// FLAG_UPDATE_CURRENT then replaces its extras when the same id is posted again, so the
		// newest timestamp wins.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Auto-cancel clears the notification once it is tapped.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(icon)
				.setContentTitle(title)
				.setContentText(text)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
	}
}
