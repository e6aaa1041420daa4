package com.jalnerel.phoneoptimizer.appslock.appselect;

/**
 * An installed app as the apps lock lists it.
 */
public class AppListElement {
    public final String title;
    public final String packageName;
    public final int priority;

    public AppListElement(String title, String packageName, int priority) {
        this.title = title;
        this.packageName = packageName;
        this.priority = priority;
    }
}
