/*
 * Shows the disclosure layout. The text view is looked up but not changed here, so its text comes
 * entirely from the layout.
 */
package com.jalnerel.phoneoptimizer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class Disclosure extends AppCompatActivity {
    TextView textView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclosure);
        textView=(TextView) findViewById(R.id.tvdisclosure);
    }
}
