/*
 * Holds one scan result as four values fixed in the constructor and exposed only through getters;
 * CleanerService creates one for each package whose reported cache is above zero, with the size in
 * bytes from PackageStats.cacheSize.
 */
package com.jalnerel.phoneoptimizer.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app and the size of its cache.
 */
public class AppsListItem {
    private String mPackageName;
    private String mApplicationName;
    private Drawable mIcon;
    private long mCacheSize;

    public AppsListItem(String packageName, String applicationName, Drawable icon, long cacheSize) {
        mPackageName = packageName;
        mApplicationName = applicationName;
        mIcon = icon;
        mCacheSize = cacheSize;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getApplicationName() {
        return mApplicationName;
    }

    public Drawable getApplicationIcon() {
        return mIcon;
    }

    public long getCacheSize() {
        return mCacheSize;
    }
}
