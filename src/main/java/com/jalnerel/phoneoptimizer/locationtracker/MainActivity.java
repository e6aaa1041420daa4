/*
 * Each checkbox is set from stored state before its listener is attached, so restoring it on start
 * triggers no save and no service start. Tracking lives in PreferenceData and drives
 * LocationService; the SIM alert flag and the number recorded with it live in TinyDB under
 * Constant keys.
 */
package com.jalnerel.phoneoptimizer.locationtracker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalnerel.phoneoptimizer.Constant;
import com.jalnerel.phoneoptimizer.R;
import com.jalnerel.phoneoptimizer.TinyDB;

/**
 * Find My Cell: turns location tracking and the SIM change alert on, and shows the last recorded
 * location.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        final TinyDB tinyDB = new TinyDB(this);

        CheckBox cbTracking = (CheckBox) findViewById(R.id.cbTracking);
        cbTracking.setChecked(PreferenceData.getfindmycell(this));
        cbTracking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                PreferenceData.setfindmycell(MainActivity.this, checked);
                Intent service = new Intent(MainActivity.this, LocationService.class);
                if (checked) {
                    startService(service);
                } else {
                    // Stopping a service that isn't running does nothing, so unticking works in
                    // any state.
                    stopService(service);
                }
            }
        });

        CheckBox cbSimAlert = (CheckBox) findViewById(R.id.cbSimAlert);
        cbSimAlert.setChecked(tinyDB.getBoolean(Constant.bolGetSimChangeAlerts));
        cbSimAlert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                tinyDB.putBoolean(Constant.bolGetSimChangeAlerts, checked);
                if (checked) {
                    TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // getLine1Number may return null, or an empty string when the SIM stores no
                    // number; null is saved as the empty string so the key always holds a string.
                    String number = tMgr.getLine1Number();
                    tinyDB.putString(Constant.mCurrentSimNumber, number == null ? "" : number);
                }
            }
        });

        // Read once here, so fixes recorded while this screen stays open appear only when it is
        // created again.
        String location = PreferenceData.getLastLocation(this);
        ((TextView) findViewById(R.id.tvLastLocation)).setText(location == null
                ? "No location recorded yet" : "Last location: " + location);
    }
}
