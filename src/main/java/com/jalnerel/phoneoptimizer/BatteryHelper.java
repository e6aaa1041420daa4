package com.jalnerel.phoneoptimizer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;

/**
 * Reads the battery temperature from the sticky battery broadcast, keeping the last reading for when
 * there is none.
 */
public class BatteryHelper {
    private SharedPreferences prefs;

    public BatteryHelper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * The temperature in tenths of a degree Celsius, e.g. 372 for 37.2 degrees.
     */
    public int getBatteryTemp(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return prefs.getInt("batteryTemp", 0);
        }
        int temp = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        prefs.edit().putInt("batteryTemp", temp).commit();
        return temp;
    }
}
