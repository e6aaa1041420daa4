/*
 * Entry screen. It opens Disclosure first when the stored "show" flag is false, reads AppLockBool
 * from TinyDB, and starts MenuActivity when the start button is pressed.
 */
package com.jalnerel.phoneoptimizer.gallerylocker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jalnerel.phoneoptimizer.Disclosure;
import com.jalnerel.phoneoptimizer.R;
import com.jalnerel.phoneoptimizer.TinyDB;

public class SplashActivity extends AppCompatActivity {
    private static final int REQUEST_CODE_ENABLE = 5;
    boolean enablelock;
   TinyDB tinyDB;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getShow defaults to true, so Disclosure is launched only after setShow(false) has been
        // stored. The splash is still created underneath it.
        if (!Preferences.getShow(this)) {
            startActivity(new Intent(SplashActivity.this, Disclosure.class));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tinyDB = new TinyDB(this);
        enablelock = tinyDB.getBoolean("AppLockBool");


    }

    public void onSplashClick(View v) {
        if (v.getId() == R.id.btnStart) {
            // Finishing the splash means pressing back from the menu does not return here.
            this.finish();
            startActivity(new Intent(SplashActivity.this,MenuActivity.class));




        }
    }


}
