package com.google.android.gcm2;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {
 
    // give your server registration url here
    public static final String SERVER_URL = "http://10.0.2.2/gcm_server_php/register.php"; 
 
    // Google project id
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
 
    /**
     * Tag used on log messages.
     */
    public static final String TAG = "AndroidHive GCM";
 
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.as.iviz.permission.DISPLAY_MESSAGE";
 
    public static final String EXTRA_MESSAGE = "message";
 
    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    public static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
