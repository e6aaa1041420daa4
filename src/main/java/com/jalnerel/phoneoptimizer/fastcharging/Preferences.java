package com.jalnerel.phoneoptimizer.fastcharging;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Whether the main screen's fast-charging toggle is on, in the default shared preferences.
 */
public class Preferences {
    private static final String FAST_CHARGING = "fastChargingStatus";

    public static boolean getFastChargingStatus(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(FAST_CHARGING, false);
    }

    public static void setFastChargingStatus(Context context, boolean status) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(FAST_CHARGING, status).commit();
    }
}
