/*
 * Listens for storage broadcasts. When device storage runs low, it posts a small notification
 * whose tap opens the Junk screen. Mount and storage-OK broadcasts are matched but do nothing.
 */
package com.jalnerel.phoneoptimizer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DeviceStorageMonitorReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String actionName = intent.getAction();
        if (actionName.equals(Intent.ACTION_MEDIA_MOUNTED)) {
        }
        else if (actionName.equals(Intent.ACTION_DEVICE_STORAGE_OK)) {
        } else if (actionName.equals(Intent.ACTION_DEVICE_STORAGE_LOW)) {
            
            // Tapping the notification opens Junk.
            new MyNotificationManager(context).showSmallNotification("The Device storage is low, Please fix this.", "Click and boost device storage",
                                                                     new Intent(context, Junk.class));
        }

    }
}
