package com.jalnerel.phoneoptimizer.appslock.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.jalnerel.phoneoptimizer.R;
import com.jalnerel.phoneoptimizer.appslock.lock.AppLockService;
import com.jalnerel.phoneoptimizer.appslock.util.PrefUtils;

/**
 * BroadcastReceiver that listens for {@code AppLockService} life cycle events.
 * When AppLockService is stopped and either app lock or screen lock is active, we try to restart
 * the service.
 */
public class ServiceStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("ServiceStateReceiver","ServiceStateReceiver onReceive Called");
        Log.d("ServiceStateReceiver","Received Broadcast (action=" + intent.getAction());

        if ("com.jalnerel.phoneoptimizer.intent.action.service_stopped".equals(intent.getAction())) {
            Toast.makeText(context, "ServiceStateReceiver BROADCAST_SERVICE_STOPPED", Toast.LENGTH_LONG).show();
            // AppLockService was stopped.
            PrefUtils mPrefUtils = new PrefUtils(context);
            boolean screenLock = mPrefUtils.getBoolean(R.string.pref_key_ScreenLock,R.bool.pref_def_ScreenLock);
            boolean appLock = mPrefUtils.getBoolean(R.string.pref_key_AppsLock,R.bool.pref_def_AppsLock);
            boolean enabled = screenLock || appLock;
            if (enabled) {
                // Either app lock or screen lock is active. Try to restart the service.
                Log.d("ServiceStateReceiver", "Starting service from ServiceStateReceiver");
                AppLockService.start(context);
            }
        } else if ("com.jalnerel.phoneoptimizer.intent.action.service_started".equals(intent.getAction())) {
            // AppLockService was started.
            Toast.makeText(context, "ServiceStateReceiver BROADCAST_SERVICE_STARTED", Toast.LENGTH_LONG).show();
        }

    }

}
