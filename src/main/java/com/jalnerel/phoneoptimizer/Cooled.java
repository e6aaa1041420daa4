/*
 * Shows the CPU cooler's fixed message in the shared result layout's text view; it does no work of
 * its own and reads no extras.
 */
package com.jalnerel.phoneoptimizer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Result of the CPU cooler.
 */
public class Cooled extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ((TextView) findViewById(R.id.tvResult)).setText("CPU Cooled!\nBackground apps were stopped.");
    }
}
