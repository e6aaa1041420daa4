/*
 * Wraps SharedPreferences in two ways. Static methods keep a "show" flag in the default
 * preferences. Instance getters and setters use a named private file, which the constructor opens
 * into a static field. Every instance therefore shares the most recently opened file, and instance
 * calls throw NullPointerException before any instance is constructed.
 */
package com.jalnerel.phoneoptimizer.gallerylocker;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {


    public static SharedPreferences sharedPreferences;

    public Preferences(String name, Context ctx) {
        sharedPreferences = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);

    }

    public static SharedPreferences getSharedPreferences(Context context) {

        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setShow(Context context, Boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean("show", value);
        // commit writes synchronously before returning.
        editor.commit();
    }

    public static boolean getShow(Context context) {

        // Returns true when the flag was never set.
        return getSharedPreferences(context).getBoolean("show", true);
    }

    public void setValue(String key, int data) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, data);
        editor.commit();
    }

    public void setValue(String key, boolean data) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, data);
        editor.commit();
    }

    public void setValue(String key, String data) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, data);
        editor.commit();
    }

    /**
     * These getters return the given default when the key is absent.
     */
    public int getValue(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public boolean getValue(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public String getValue(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }


}
