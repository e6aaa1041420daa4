/*
 * Shows a short description of the app in the shared result layout: the app name from resources,
 * then one fixed line that lists the app's features.
 */
package com.jalnerel.phoneoptimizer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class AboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ((TextView) findViewById(R.id.tvResult)).setText(getString(R.string.app_name)
                + "\nCleans junk, cools the CPU, boosts memory, locks apps and hides files.");
    }
}
