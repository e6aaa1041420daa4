/*
 * Runs a timed scan screen. A line animation plays while a background thread counts from 1 to 100,
 * switching between an up image and a down image every ten steps. When the count ends, the screen
 * shows the reading taken from BatteryHelper and reveals the cool button. The counter and the
 * image flag are shared by that thread, the runnables it posts to the UI and the animation
 * listener, and all three of them write the same image view. The cool button opens a consent
 * dialog; agreeing kills the background processes of non-system apps, opens Cooled and closes this
 * screen.
 */
package com.jalnerel.phoneoptimizer;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.List;

public class CpuTemperature extends AppCompatActivity {
    /**
     * Scan progress. It is written by the counting thread and read by the runnables that thread
     * posts, and each runnable reads the value when it runs rather than when it was posted.
     */
    int i = 0;
    private Handler handler = new Handler();
    TextView tvtemp;
    TextView getTvtemp;
    ImageView line;
    ImageView ivcputemp;
    /**
     * True while the up image is shown. The posted runnables and onAnimationRepeat both set it
     * together with the image.
     */
    private boolean updrawable = true;
    /**
     * The reading from BatteryHelper divided by 10 with integer division, so 347 becomes 34. It is
     * shown only once the count reaches 100.
     */
    int temp;
    /**
     * Static, so every onCreate replaces it with a new helper built on this screen's preferences.
     */
    static BatteryHelper battMan;

    private LinearLayout adLayout;
    private AdView adview;
    SharedPreferences prefs;
    Button btnCool;


    protected void onCreate(Bundle bundle) {
        // A window feature has to be requested before any content is set, so this call comes ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        super.onCreate(bundle);
        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        setContentView(R.layout.activity_cpu_temperature);

        btnCool = (Button) findViewById(R.id.btnCool);

        this.tvtemp = (TextView) findViewById(R.id.batteryTemp);
        battMan = new BatteryHelper(prefs);
        // Read once here. The final text shows this value and does not take a new reading.
        temp = battMan.getBatteryTemp(this) / 10;
        this.line = (ImageView) findViewById(R.id.scanline);
        this.ivcputemp = (ImageView) findViewById(R.id.ivcputemp);

        // onCreate runs on the UI thread, so this runnable executes at once: it starts the scan
        // animation and then the counting thread.
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    animate(line, R.anim.translateline);
                    new Thread(new Runnable() {
                        public void run() {
                            // 100 steps with a 100 ms sleep after each take about ten seconds.
                            while (i < 100) {
                                i++;
                                handler.post(new Runnable() {
                                    public void run() {
                                        // Steps 1 to 10 show the up image, 11 to 20 the down
                                        // image, and so on in bands of ten. For example, i = 15
                                        // picks cpu_down_line and i = 25 picks cpu_up_line.
                                        if ((i > 10 && i <=20)||(i > 30 && i <= 40)||(i > 50 && i <= 60)||(i > 70 && i <= 80)||(i > 90 && i <= 100)){
                                            ivcputemp.setImageResource(R.drawable.cpu_down_line);
                                            updrawable = false;
                                        } else {
                                            updrawable = true;
                                            ivcputemp.setImageResource(R.drawable.cpu_up_line);
                                        }
                                        // Shows progress as a percentage, for example "37%".
                                        tvtemp.setText(i + "%");
                                    }
                                });
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The loop exits once the counter reaches 100. This branch then
                            // replaces the percentage with the temperature and shows the button.
                            if (i == 100) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        tvtemp.setText("Temperature  :" + temp + "℃");
                                        btnCool.setVisibility(View.VISIBLE);
                                        //stop blinking
                                        line.clearAnimation();
                                    }
                                });
                                // The pause is taken on this thread, not on the UI thread.
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                   }
            }
        });


        btnCool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(CpuTemperature.this);
                alertDialog.setTitle("Boost!");
                alertDialog.setMessage("This feature stops background apps and clear recent tasks.Click on “Cool” button to agree & process.\n");
                // Not cancelable: Back or a tap outside does not close it, so only Cool or Later
                // ends the dialog.
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("Cool", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Processes are killed before Cooled starts, and finish() removes this
                        // screen, so Back from Cooled does not return to the scan.
                        killBackgroundApps();
                       startActivity(new Intent(CpuTemperature.this, Cooled.class));
                        dialog.dismiss();
                        finish();
                    }

                });
                alertDialog.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

    }



    /**
     * Loads the animation resource and starts it on the given view. It then attaches a listener
     * that flips the up/down image on every repeat, so the image also changes between the counting
     * thread's own updates.
     */
    public void animate(ImageView imageView, int animationDrawable) {

        //animation
        Animation a = AnimationUtils.loadAnimation(this, animationDrawable);
        //animation starts from here
        imageView.startAnimation(a);



        //listener to check the condition of animation after starting
        a.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {

            }
            public void onAnimationRepeat(Animation animation) {

                //for animating the line up and down of cpu temperature
                // checking is done here to change the image and it keep on checking during animation
                if (updrawable) {
                    ivcputemp.setImageResource(R.drawable.cpu_down_line);
                    updrawable = false;
                } else {

                    updrawable = true;
                    ivcputemp.setImageResource(R.drawable.cpu_up_line);
                }
            }

            public void onAnimationEnd(Animation animation) {
                //after ending necessary job can be done here
            }

        });



    }

    private void killBackgroundApps() {
        // Flag 0 requests the basic list of all installed packages.
        List<ApplicationInfo> Apps = getPackageManager().getInstalledApplications(0);

        ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        String ourPackage = getApplicationContext().getPackageName();
        for (ApplicationInfo app : Apps) {
            // FLAG_SYSTEM is bit 0, so masking it and comparing with 1 skips apps installed on the
            // system image.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 1)
                continue;

            // Skips this app so that it does not kill its own process.
            if (app.packageName.equals(ourPackage))
                continue;

            // killBackgroundProcesses requires the KILL_BACKGROUND_PROCESSES permission and only
            // affects processes the system treats as background.
            mActivityManager.killBackgroundProcesses(app.packageName);

        }
    }

    /**
     * Returns false when getActiveNetworkInfo returns null because no network is active. Returns
     * true while connected or connecting.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


}
