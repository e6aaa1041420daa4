/*
 * Builds and posts a plain notification whose tap opens the activity intent the caller passes in.
 * On Android 8.0 and later it first creates the notification channel, because there the builder
 * needs a channel id.
 */
package com.jalnerel.phoneoptimizer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts the app's notifications; a tap opens the given intent.
 */
public class MyNotificationManager {
    private static final String CHANNEL_ID = "optimizer";
    private Context mContext;

    public MyNotificationManager(Context context) {
        mContext = context;
    }

    public void showSmallNotification(String title, String text, Intent intent) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists only updates its name, so repeating this on
            // every notification does no harm.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(mContext, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(mContext);
        }
        // This changes the caller's intent in place. NEW_TASK lets the activity start from outside
        // any existing task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With request code 0 and FLAG_UPDATE_CURRENT, intents that differ only in their extras
        // share one PendingIntent, and the newest extras replace the older ones. Android 12 and
        // later require FLAG_IMMUTABLE or FLAG_MUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The notification id is the title's hash. A new notification with the same title replaces
        // the old one, while different titles stack.
        manager.notify(title.hashCode(), builder.build());
    }
}
