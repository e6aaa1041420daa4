/*
 * Wraps two preference stores. The first is the default shared preferences, with keys given as
 * string resources and resolved through the stored Context. The second is a separate private file
 * whose set of keys is the list of locked apps. getString returns null for a key that was never
 * set, and isCurrentPasswordEmpty treats that as empty.
 */
package com.jalnerel.phoneoptimizer.appslock.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.jalnerel.phoneoptimizer.R;

import java.util.Set;

/**
 * The apps lock's settings, keyed by string resources, and the locked apps in their own file.
 */
public class PrefUtils {
    private Context mContext;
    private SharedPreferences mPrefs;

    public PrefUtils(Context context) {
        mContext = context;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getString(int keyRes) {
        // Returns null, not "", when the key is unset.
        return mPrefs.getString(mContext.getString(keyRes), null);
    }

    public boolean getBoolean(int keyRes, int defRes) {
        // The default comes from a boolean resource, so an unset key gives that resource's value.
        return mPrefs.getBoolean(mContext.getString(keyRes), mContext.getResources().getBoolean(defRes));
    }

    public void put(int keyRes, String value) {
        // commit writes synchronously on the calling thread.
        mPrefs.edit().putString(mContext.getString(keyRes), value).commit();
    }

    public void put(int keyRes, boolean value) {
        mPrefs.edit().putBoolean(mContext.getString(keyRes), value).commit();
    }

    public boolean isCurrentPasswordEmpty() {
        return TextUtils.isEmpty(getString(R.string.pref_key_password));
    }

    /**
     * Locked apps: each locked package name is a key whose value is true.
     */
    public static SharedPreferences appsPrefs(Context context) {
        // A private file named locked_apps, kept apart from the default preferences so that its
        // keys are only locked package names.
        return context.getSharedPreferences("locked_apps", Context.MODE_PRIVATE);
    }

    public static Set<String> getLockedApps(Context context) {
        // The keys alone make up the set, whatever their values are.
        return appsPrefs(context).getAll().keySet();
    }
}
