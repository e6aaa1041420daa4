/*
 * Shows the junk cleaner's fixed message in the shared result layout's text view; it does no work
 * of its own and reads nothing from its intent.
 */
package com.jalnerel.phoneoptimizer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Result of the junk cleaner.
 */
public class JunkCleaned extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ((TextView) findViewById(R.id.tvResult)).setText("Junk Cleaned!\nApp caches were freed and memory cleared.");
    }
}
