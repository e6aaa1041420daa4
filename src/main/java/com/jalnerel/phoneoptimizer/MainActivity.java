/*
 * Links three buttons of the main layout to CpuTemperature, Junk and PhoneBoost. Each tap starts
 * the target activity with a bare intent that carries no extras, so each of those screens gathers
 * its own data.
 */
package com.jalnerel.phoneoptimizer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The "get started" screen: opens the CPU cooler, the junk cleaner and the phone boost.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btnCpuCooler).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity.this is needed because a plain this inside the anonymous listener
                // is the listener, which is not a Context.
                startActivity(new Intent(MainActivity.this, CpuTemperature.class));
            }
        });
        findViewById(R.id.btnJunkCleaner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Junk.class));
            }
        });
        findViewById(R.id.btnPhoneBoost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, PhoneBoost.class));
            }
        });
    }
}
