package com.jalnerel.phoneoptimizer.gallerylocker;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class BitmapScaler {

    /**
     * Options for the pager's pictures: EXIF rotation applied, RGB_565 to save memory.
     */
    public static DisplayImageOptions getDisplayImageOptions(boolean cacheInMemory) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(cacheInMemory)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
