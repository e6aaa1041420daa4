/*
 * Stores both values in the app's default SharedPreferences: a boolean that reads false until
 * first set, and the location as one preformatted string. Writes use commit, which saves
 * synchronously; its success result is ignored.
 */
package com.jalnerel.phoneoptimizer.locationtracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

import java.util.Date;

/**
 * Find My Cell's switch and the last location it recorded.
 */
public class PreferenceData {
    private static final String FIND_MY_CELL = "findmycell";
    private static final String LAST_LOCATION = "lastLocation";

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getfindmycell(Context context) {
        return prefs(context).getBoolean(FIND_MY_CELL, false);
    }

    public static void setfindmycell(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(FIND_MY_CELL, enabled).commit();
    }

    public static void setLastLocation(Context context, Location location) {
        // Latitude and longitude are joined by ", " and followed by " at " and the fix time
        // through Date.toString, in the device's default time zone.
        prefs(context).edit().putString(LAST_LOCATION, location.getLatitude() + ", " + location.getLongitude()
                + " at " + new Date(location.getTime())).commit();
    }

    /**
     * "latitude, longitude at time", or null before the first fix.
     */
    public static String getLastLocation(Context context) {
        return prefs(context).getString(LAST_LOCATION, null);
    }
}
