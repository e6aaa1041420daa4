/*
 * Shows a modal error dialog saying a picture could not load; its OK button only dismisses it,
 * with no callback.
 */
package com.jalnerel.phoneoptimizer.gallerylocker;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class PhotoConstant {

    public static void errorAlert(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Error")
                .setMessage("This picture could not be loaded.")
                .setPositiveButton("OK", null)
                .show();
    }
}
