/*
 * Copies the fields of a battery-changed broadcast into SharedPreferences, using the
 * BatteryManager extra names as keys, and reads them back later, so the last known state outlasts
 * the broadcast. save writes all eight values in one commit. Each getter uses the same default as
 * save, so an empty store reads as 0, a scale of 100 and an empty technology string.
 */
package com.jalnerel.phoneoptimizer.fastcharging;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;

/**
 * The last battery state that MonitorService, or the charging screen while shown, kept in the given
 * preferences.
 */
public class BatteryInfo {
    private SharedPreferences mPrefs;

    public BatteryInfo(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    /**
     * Keeps the extras of a battery-changed broadcast.
     */
    public void save(Intent battery) {
        // One editor and one commit, so a reader sees the whole old set or the whole new set and
        // never a mix. A null technology removes its key.
        mPrefs.edit()
                .putInt(BatteryManager.EXTRA_STATUS, battery.getIntExtra(BatteryManager.EXTRA_STATUS, 0))
                .putInt(BatteryManager.EXTRA_PLUGGED, battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0))
                .putInt(BatteryManager.EXTRA_TEMPERATURE, battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0))
                .putInt(BatteryManager.EXTRA_HEALTH, battery.getIntExtra(BatteryManager.EXTRA_HEALTH, 0))
                .putInt(BatteryManager.EXTRA_LEVEL, battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0))
                .putInt(BatteryManager.EXTRA_SCALE, battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100))
                .putInt(BatteryManager.EXTRA_VOLTAGE, battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0))
                .putString(BatteryManager.EXTRA_TECHNOLOGY, battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY))
                .commit();
    }

    public int getStatus() {
        return mPrefs.getInt(BatteryManager.EXTRA_STATUS, 0);
    }

    public int getPlugged() {
        return mPrefs.getInt(BatteryManager.EXTRA_PLUGGED, 0);
    }

    public int getTemperature() {
        // Tenths of a degree Celsius, as in the broadcast; for example, 315 means 31.5 degrees.
        return mPrefs.getInt(BatteryManager.EXTRA_TEMPERATURE, 0);
    }

    public int getHealth() {
        return mPrefs.getInt(BatteryManager.EXTRA_HEALTH, 0);
    }

    public int getLevel() {
        // The level is relative to getScale: a level of 45 with a scale of 100 is 45%, and with a
        // scale of 200 it is 22.5%.
        return mPrefs.getInt(BatteryManager.EXTRA_LEVEL, 0);
    }

    public int getScale() {
        // The default of 100 keeps level divided by scale finite when nothing has been saved.
        return mPrefs.getInt(BatteryManager.EXTRA_SCALE, 100);
    }

    public int getVoltage() {
        // Millivolts, as the broadcast reports them.
        return mPrefs.getInt(BatteryManager.EXTRA_VOLTAGE, 0);
    }

    public String getTechnology() {
        // Empty when nothing was saved or when the broadcast had no technology.
        return mPrefs.getString(BatteryManager.EXTRA_TECHNOLOGY, "");
    }
}
