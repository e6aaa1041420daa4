package com.jalnerel.phoneoptimizer.appslock.receivers;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalnerel.phoneoptimizer.MyNotificationManager;
import com.jalnerel.phoneoptimizer.locationtracker.MainActivity;

/**
 * Started by the alarm that GettingStarted sets while the SIM change alert is off: reminds the user
 * to turn it on.
 */
public class ShowNotification extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new MyNotificationManager(this).showSmallNotification("SIM change alert is off",
                "Tap to turn on the SIM change alert", new Intent(this, MainActivity.class));
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
