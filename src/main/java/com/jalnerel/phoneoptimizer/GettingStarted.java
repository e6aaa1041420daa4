/*
 * Home screen activity of the optimizer app. It wires the navigation drawer and tile buttons to
 * the feature screens, runs a chain of consent dialogs at launch and starts background anti-theft
 * work. Each dialog is gated by a TinyDB flag (bolPrivacyChecked, neverShowAgian,
 * nevershowFindmyCell), so a launch shows only the dialogs whose flag is still false. The chain
 * ends in findMycellFeatureDialog, whose Later button can open CustomDialogClass when no app-lock
 * password exists. onCreate also syncs the fast-charging toggle, sends a SIM change SMS or
 * schedules a repeating notification, may start LocationService, and finally asks LockService for
 * the lock screen when a password is set.
 */
package com.jalnerel.phoneoptimizer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnerel.phoneoptimizer.appslock.lock.LockService;
import com.jalnerel.phoneoptimizer.appslock.receivers.ShowNotification;
import com.jalnerel.phoneoptimizer.appslock.ui.CustomDialogClass;
import com.jalnerel.phoneoptimizer.appslock.ui.MainActivityAppslock;
import com.jalnerel.phoneoptimizer.appslock.util.PrefUtils;
import com.jalnerel.phoneoptimizer.fastcharging.Preferences;
import com.jalnerel.phoneoptimizer.fastcharging.ChargingActivity;
import com.jalnerel.phoneoptimizer.gallerylocker.MenuActivity;
import com.jalnerel.phoneoptimizer.locationtracker.LocationService;
import com.jalnerel.phoneoptimizer.locationtracker.PreferenceData;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class GettingStarted extends AppCompatActivity {

    ImageView btnfastCharging;
    public ImageView drawerbutton;
    private AdView adview;
    private LinearLayout adLayout;
    private ImageView llfileandfolderhide;
    private DrawerLayout mDrawerLayout;
    private NavigationView mDrawerList;
    TextView tvFeedBack, tvContactus, tvPrivacyPolicy, tvTOS, tvDisclosure;
    CheckBox checkboxAntiTheftSimAlert;
    ImageView gs,btnlocationtracking,ivAboutUs;
    ImageView ivAppsLock,ivFastCharging;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView further down, otherwise the
        // framework throws when the feature is requested after content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);

        // Initialises the ad SDK with the app's account ids and turns its splash ad off;
        // onBackPressed later reports back presses to the same SDK.
        StartAppSDK.init(this, "210839997", "169136102");
        StartAppAd.disableSplash();

        setContentView(R.layout.activity_getting_started);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (NavigationView) findViewById(R.id.left_drawer);

        drawerbutton = (ImageView) findViewById(R.id.drawer_btn);

        drawerbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        // Each menu item opens the matching info screen or finishes the activity; only the terms
        // item closes the drawer itself. Returning true marks the tapped item as selected.
        mDrawerList.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.contactus:
                        Intent contactIntent = new Intent(GettingStarted.this, GetContactUsResponse.class);
                        startActivity(contactIntent);
                        break;
                    case R.id.tos:
                        Intent tosIntent = new Intent(GettingStarted.this, TermOfService.class);
                        startActivity(tosIntent);
                        mDrawerLayout.closeDrawer(mDrawerList);
                        break;

                    case R.id.privacy:
                        Intent pp = new Intent(GettingStarted.this, PrivacyPolicy.class);
                        startActivity(pp);
                        break;

                    case R.id.info:
                        Intent info = new Intent(GettingStarted.this, Disclosure.class);
                        startActivity(info);
                        break;

                    case R.id.exit:
                        finish();
                        break;

                    case R.id.feedback:
                        Intent feedIntent = new Intent(GettingStarted.this, GetUserFeedback.class);
                        startActivity(feedIntent);
                        break;
                }


                return true;
            }
        });


        btnfastCharging = (ImageView) findViewById(R.id.fastcharging);

        // This single TinyDB instance is captured by every listener below, so a flag written in
        // one dialog callback is what the next callback reads.
        final TinyDB tinyDB = new TinyDB(this);


        // First launch, while bolPrivacyChecked is false: one builder is shown twice. Its first OK
        // sees the flag still false, swaps in the terms layout, sets the flag and reshows. The
        // second OK then takes the else branch and shows the disclosure unless neverShowAgian is
        // set. The order is privacy, terms, disclosure, then Find My Cell.
        if (!tinyDB.getBoolean(Constant.bolPrivacyChecked)) {
            //privacy policy
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(GettingStarted.this);
            alertDialog.setView(R.layout.activity_privacy_policy);
            alertDialog.setCancelable(false);

            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    if (!tinyDB.getBoolean(Constant.bolPrivacyChecked)) {
                        //tos
                        dialog.dismiss();
                        // Reusing the builder keeps this same OK listener, which is why setting
                        // the flag next routes the second tap into the else branch.
                        alertDialog.setView(R.layout.activity_tos);
                        tinyDB.putBoolean(Constant.bolPrivacyChecked, true);
                        alertDialog.show();
                    } else {
                        if (!tinyDB.getBoolean(Constant.neverShowAgian)) {
                            if (tinyDB.getBoolean(Constant.bolPrivacyChecked)) {
                                //disclosure

                                AlertDialog.Builder builder = new AlertDialog.Builder(GettingStarted.this);
                                builder.setTitle("DisclosureGalleryLocker");
                                builder.setMessage(getString(R.string.disclosure_text));
                                builder.setCancelable(false);
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Both disclosure buttons lead on to the Find My Cell
                                        // dialog until the user has registered there; only the
                                        // negative button also sets neverShowAgian, which silences
                                        // the disclosure on later launches.
                                        if(!tinyDB.getBoolean(Constant.nevershowFindmyCell))
                                        {
                                            findMycellFeatureDialog();
                                        }
                                        dialog.dismiss();
                                    }
                                });

                                builder.setNegativeButton("Never Show Again", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        if(!tinyDB.getBoolean(Constant.nevershowFindmyCell))
                                        {
                                            findMycellFeatureDialog();
                                        }
                                        dialog.dismiss();
                                        tinyDB.putBoolean(Constant.neverShowAgian, true);
                                    }
                                });

                                builder.show();
                            }
                        }
                        dialog.dismiss();
                    }

                }
            });

            alertDialog.show();


        } else {

            // Returning launch: the privacy and terms dialogs are skipped, and the disclosure
            // appears until the user picks Never Show Again.
            if (!tinyDB.getBoolean(Constant.neverShowAgian)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GettingStarted.this);

                builder.setTitle("DisclosureGalleryLocker");

                builder.setMessage(getString(R.string.disclosure_text));

                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if(!tinyDB.getBoolean(Constant.nevershowFindmyCell))
                        {
                            findMycellFeatureDialog();
                        }
                        dialog.dismiss();

                    }
                });

                builder.setNegativeButton("Never Show Again", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if(!tinyDB.getBoolean(Constant.nevershowFindmyCell))
                        {
                            findMycellFeatureDialog();
                        }
                        tinyDB.putBoolean(Constant.neverShowAgian, true);
                        dialog.dismiss();
                    }
                });

                builder.show();
            }

            // Read right after builder.show(), which returns without waiting for a tap, so a Never
            // Show Again choice made above only counts from the next launch. Once the disclosure
            // is silenced, a missing app-lock password opens CustomDialogClass.
            if (tinyDB.getBoolean(Constant.neverShowAgian)) {
                PrefUtils prefUtils = new PrefUtils(GettingStarted.this);

                if (prefUtils.isCurrentPasswordEmpty()) {
                    CustomDialogClass startDialog = new CustomDialogClass(
                            GettingStarted.this);
                    startDialog.show();
                }
            }
        }

        // The toggle works from the first launch too, when the privacy dialogs are shown above.
        if (Preferences.getFastChargingStatus(GettingStarted.this)) {
            // The two checks are complementary, so exactly one icon is set, matching the stored
            // status.
            btnfastCharging.setImageResource(R.drawable.fastchargingenable);
        }

        if (!Preferences.getFastChargingStatus(GettingStarted.this)) {
            btnfastCharging.setImageResource(R.drawable.fastchargingdisable);
        }

        btnfastCharging.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Flips the stored status and the icon together, keeping the image in step with
                // Preferences for later launches.
                if (Preferences.getFastChargingStatus(GettingStarted.this)) {
                    btnfastCharging.setImageResource(R.drawable.fastchargingdisable);
                    Preferences.setFastChargingStatus(GettingStarted.this, false);
                    Toast.makeText(GettingStarted.this, "Fast Charging Disabled!", Toast.LENGTH_SHORT).show();
                } else {
                    btnfastCharging.setImageResource(R.drawable.fastchargingenable);
                    Toast.makeText(GettingStarted.this, "Fast Charging Enabled!", Toast.LENGTH_SHORT).show();
                    Preferences.setFastChargingStatus(GettingStarted.this, true);
                }
            }
        });



        tvFeedBack = (TextView) findViewById(R.id.tvFeedBack);
        tvFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent feedIntent = new Intent(GettingStarted.this, GetUserFeedback.class);
                startActivity(feedIntent);
            }
        });

        tvContactus = (TextView) findViewById(R.id.tvContactus);
        tvContactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent contactIntent = new Intent(GettingStarted.this, GetContactUsResponse.class);
                startActivity(contactIntent);
            }
        });

        tvDisclosure = (TextView) findViewById(R.id.tvDisclosure);

        tvDisclosure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent info = new Intent(GettingStarted.this, Disclosure.class);
                startActivity(info);
            }
        });

        // With SIM change alerts on, the current line number is compared with the one saved in
        // TinyDB. getLine1Number can return null, in which case no check is made.
        if (tinyDB.getBoolean(Constant.bolGetSimChangeAlerts)) {
            final TelephonyManager tMgr = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            String mPhoneNumber = tMgr.getLine1Number();
            if (mPhoneNumber != null) {
                // A differing number sends the SIM change alert text to the recovery number held
                // in PrefUtils.
                if (!tinyDB.getString(Constant.mCurrentSimNumber).equalsIgnoreCase(mPhoneNumber)) {

                    PrefUtils pref = new PrefUtils(getApplicationContext());
                    String notifyNumber = pref.getString(R.string.pref_key_recovery_number);
                    sendSMS(notifyNumber, getString(R.string.SIM_Change_Alert));
                }
            }
        } else {
            // With alerts off, a repeating alarm drives ShowNotification as a service.
            // FLAG_CANCEL_CURRENT and the cancel call drop any alarm left by an earlier launch, so
            // each launch restarts the countdown instead of stacking alarms.
            PendingIntent serviceIntent = PendingIntent.getService(this, 0, new Intent(this, ShowNotification.class), PendingIntent.FLAG_CANCEL_CURRENT);

            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            am.cancel(serviceIntent);
            // 15 days in milliseconds: 1000 * 60 * 60 * 24 * 15 = 1,296,000,000. It is computed in
            // int arithmetic and stays below Integer.MAX_VALUE (2,147,483,647) before widening to
            // long.
            long interval = 1000 * 60 * 60 * 24 * 15;
            // The first alarm fires one full interval from now, not immediately.
            long startTime = System.currentTimeMillis() + interval;
            am.setRepeating(AlarmManager.RTC_WAKEUP, startTime, interval, serviceIntent);
        }


        tvPrivacyPolicy = (TextView) findViewById(R.id.tvPrivacyPolicy);
        tvTOS = (TextView) findViewById(R.id.tvTOS);

        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pp = new Intent(GettingStarted.this, PrivacyPolicy.class);
                startActivity(pp);
            }
        });
        tvTOS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent tosIntent = new Intent(GettingStarted.this, TermOfService.class);
                startActivity(tosIntent);
            }
        });

        ivAboutUs = (ImageView)findViewById(R.id.ivAboutUs);
        ivAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GettingStarted.this,AboutUs.class));
            }
        });

        llfileandfolderhide = (ImageView) findViewById(R.id.hide);
        llfileandfolderhide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(GettingStarted.this, MenuActivity.class));
            }
        });

        ivAppsLock = (ImageView)findViewById(R.id.ivAppsLock);
        ivAppsLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GettingStarted.this, MainActivityAppslock.class));
            }
        });

        ivFastCharging = (ImageView)findViewById(R.id.ivFastCharging);
        ivFastCharging.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GettingStarted.this,ChargingActivity.class));
            }
        });

        // Restarts the location service on every launch while the find-my-cell preference is on.
        if (PreferenceData.getfindmycell(GettingStarted.this)) {
            startService(new Intent(GettingStarted.this, LocationService.class));
        }

        gs=(ImageView)findViewById(R.id.btngetstart);

        gs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GettingStarted.this, MainActivity.class));
            }
        });

        btnlocationtracking = (ImageView)findViewById(R.id.btnfindmycell);
        btnlocationtracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until the user has registered, the button shows the feature dialog; after that
                // it opens the tracker screen directly.
                if(!tinyDB.getBoolean(Constant.nevershowFindmyCell))
                {
                    findMycellFeatureDialog();
                }
                else
                {
                    GettingStarted.this.startActivity(new Intent(GettingStarted.this,
                            com.jalnerel.phoneoptimizer.locationtracker.MainActivity.class));

                }
            }
        });

        // Runs after all listeners are set; passing false leaves the intent marked unlocked, so a
        // later call in this activity instance does not prompt again.
        showLockerIfNotUnlocked(false);

    }

    /**
     * True only when an active network exists and is connected or connecting; with no active
     * network, getActiveNetworkInfo gives null and the result is false.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    /**
     * The lock screen is requested only when an app-lock password exists and the launching intent
     * does not carry the unlocked extra. Afterwards the extra is set to the opposite of forceLock,
     * so forceLock true makes the next call prompt again.
     */
    private void showLockerIfNotUnlocked(boolean forceLock) {
        boolean alreadyUnlocked = getIntent().getBooleanExtra("com.jalnerel.phoneoptimizer.unlocked", false);
        PrefUtils prefUtils = new PrefUtils(this);

        boolean showCompare = false;
        if (!prefUtils.isCurrentPasswordEmpty()) {
            if (!alreadyUnlocked)
                showCompare = true;
        }
        if (showCompare) {
            // Hands the lock check to LockService with this app's own package name.
            LockService.showCompare(this, getPackageName());
        }
        getIntent().putExtra("com.jalnerel.phoneoptimizer.unlocked", !forceLock);
    }


    @Override
    public void onBackPressed() {
        // Reports the back press to the ad SDK before the default handling finishes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }




    /**
     * Sends one text with no sent or delivery PendingIntents, so the caller never learns the
     * outcome. Any exception from the send is caught and printed, so onCreate continues.
     */
    private void sendSMS(String phoneNumber, String message) {
        try {
            SmsManager manager = SmsManager.getDefault();
            manager.sendTextMessage(phoneNumber, null, message, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Register opens the tracker screen and sets nevershowFindmyCell, which every caller checks,
     * so this dialog is not offered again. Later leaves the flag unset, so the dialog returns on
     * the next launch.
     */
    public void findMycellFeatureDialog() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(GettingStarted.this);
        builder.setTitle("Find My Cell");
        builder.setMessage("Enable this feature & this will allow you to find the location of your cell in the case of lost or theft.\nClick on “Register” button to agree & process.");
        builder.setCancelable(false);
        builder.setPositiveButton("Register", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(GettingStarted.this,
                        com.jalnerel.phoneoptimizer.locationtracker.MainActivity.class));
                TinyDB tinyDB = new TinyDB(GettingStarted.this);

                // A fresh TinyDB is used here because this method is also called outside onCreate,
                // where the local instance is not in scope.
                tinyDB.putBoolean(Constant.nevershowFindmyCell, true);

            }
        });
        builder.setNegativeButton("Later",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PrefUtils prefUtils = new PrefUtils(GettingStarted.this);

                // Later is also where a first-time user without an app-lock password is sent to
                // CustomDialogClass, since the first-launch chain does not open it elsewhere.
                if (prefUtils.isCurrentPasswordEmpty()) {
                    CustomDialogClass startDialog = new CustomDialogClass(GettingStarted.this);
                    startDialog.show();
                }

            }
        });

        builder.show();
    }


}
