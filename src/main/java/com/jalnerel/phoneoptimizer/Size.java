package com.jalnerel.phoneoptimizer;

import java.util.Locale;

public class Size {

    /**
     * A byte count in the largest unit that keeps it at 1 or more, e.g. 1536 gives "1.50 KB".
     */
    public static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", value, units[unit]);
    }
}
