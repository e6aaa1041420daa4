/*
 * Builds a toast from the red_toast layout, sets its icon and text views, and shows it centred on
 * screen.
 */
package com.jalnerel.phoneoptimizer.model;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnerel.phoneoptimizer.R;

public class MyToast {

    /**
     * A long toast on a red background with the given icon and text.
     */
    public static void RedToast(Context context, LayoutInflater inflater, int iconRes, String text) {
        // Inflated without a parent, so layout parameters declared on the layout's root are not
        // applied.
        View layout = inflater.inflate(R.layout.red_toast, null);
        // Set in code, so it replaces any background the layout defines.
        layout.setBackgroundColor(Color.RED);
        ((ImageView) layout.findViewById(R.id.toastIcon)).setImageResource(iconRes);
        ((TextView) layout.findViewById(R.id.toastText)).setText(text);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
