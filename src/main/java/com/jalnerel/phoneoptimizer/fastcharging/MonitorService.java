/*
 * Registers a battery-changed receiver for as long as the service lives. Each broadcast is saved
 * to BatteryInfo in the default preferences and added as a time-and-level row to the Database,
 * which is opened and closed for each event. Since ACTION_BATTERY_CHANGED is sticky, registering
 * delivers the current state at once, so the first row is written right after the service starts.
 */
package com.jalnerel.phoneoptimizer.fastcharging;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;
import android.preference.PreferenceManager;

/**
 * While it runs, keeps BatteryInfo and the Database up to date with each battery change.
 */
public class MonitorService extends Service {
    private BatteryInfo mBatteryInfo;

    private final BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mBatteryInfo.save(intent);
            // Opened for each event and closed right after, so no connection is held open between
            // broadcasts.
            Database database = new Database(MonitorService.this).openWrite();
            // If the broadcast has no level extra, this records 0.
            database.insert(System.currentTimeMillis(), intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
            database.close();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Created before registering, so it exists before the first broadcast arrives.
        mBatteryInfo = new BatteryInfo(PreferenceManager.getDefaultSharedPreferences(this));
        registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate, so the receiver does not outlive the service.
        unregisterReceiver(mBatteryReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
