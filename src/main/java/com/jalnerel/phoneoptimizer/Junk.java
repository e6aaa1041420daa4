/*
 * Scans installed apps for the cache they hold, counts the reclaimable total up on screen, and on
 * confirmation asks the system to free cache and stops background processes. onCreate fills the
 * list from per-package size callbacks and binds CleanerService. Once connected, the service
 * reports back to this activity and runs its own scan, whose progress and result arrive through
 * the OnActionListener methods. The result replaces the list adapter, sets the whole-MB total that
 * a background thread counts up, and rebuilds a storage summary. The boost button opens a
 * confirmation dialog whose positive choice runs the reflective cache calls and the process kill,
 * then moves on to JunkCleaned.
 */
package com.jalnerel.phoneoptimizer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.StatFs;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnerel.phoneoptimizer.adapters.Adapter;
import com.jalnerel.phoneoptimizer.model.AppsListItem;
import com.jalnerel.phoneoptimizer.model.CleanerService;
import com.jalnerel.phoneoptimizer.model.MyToast;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Serves as the service's listener for scan and clean events and as the click listener for the
 * boost image; service events only arrive between onServiceConnected registering it and
 * onServiceDisconnected clearing it.
 */
public class Junk extends Activity implements CleanerService.OnActionListener, View.OnClickListener {

    /**
     * Requested free space passed to freeStorageAndNotify in clearCache; it is the largest long
     * value, the same amount freeSpecificSpaceFromCache requests.
     */
    private static final long CACHE_APP = Long.MAX_VALUE;

    TextView tvscan;
    ProgressBar progressBar;

    private RelativeLayout relboost;
    private TextView tvBoost, scanning;
    private ImageView ivLeft, ivRight;

    /**
     * Created while the activity is constructed on the main thread, so runnables the counting
     * thread posts through it run on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Scan total in whole megabytes, set in onScanCompleted; the counting thread counts up to it
     * and then makes the boost button clickable again.
     */
    int cachesiz;

    RelativeLayout firstpanel;

    RelativeLayout rl;

    SeekBar sb;


    private LinearLayout adLayout;
    private RelativeLayout relpoints;
    private ImageView boundary2;

    /**
     * this view contain rotating small images
     */
    private ImageView smallimage1, smallimage2, smallimage3, smallimage4;


    private CleanerService mCleanerService;
    private CachePackageDataObserver mClearCacheObserver;
    private RelativeLayout relSeek;
    private Adapter adapter;
    private boolean mAlreadyScanned = false;
    private boolean mAlreadyCleaned = false;


    /**
     * Counter shared by the counting thread and the UI runnables it posts; reset to 0 before each
     * count.
     */
    int i = 0;
    private ListView lvGroups;
    private TextView tvStorage;
    private TextView tvStorageStats;
    private ProgressDialog progressDialog;
    private RelativeLayout relScan;
    private RelativeLayout relClean;
    private TextView points, updatescan;
    private AdView adview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.junk);
        getWindow().setTitleColor(Color.WHITE);
        builder = new AlertDialog.Builder(this);
        rl = (RelativeLayout) findViewById(R.id.AddRelativeLayout);

        firstpanel = (RelativeLayout) this.findViewById(R.id.firstPanell);

        firstpanel.setVisibility(View.VISIBLE);
        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        this.setFinishOnTouchOutside(true);
        // The ad container is shown only when at least one network reports CONNECTED.
        if (isConnectingToInternet()) {
            rl.setVisibility(View.VISIBLE);
            rl.bringToFront();

        }


        tvBoost = (TextView) findViewById(R.id.tvBoost);


        ivRight = (ImageView) findViewById(R.id.boost);
        ivRight.setOnClickListener(this);

        updatescan = (TextView) findViewById(R.id.tvUpdateScan);
        points = (TextView) findViewById(R.id.tvPoints);
        lvGroups = (ListView) findViewById(R.id.lvGroups);
        lvGroups.setVisibility(View.VISIBLE);
        // getJunkApps returns its list while it is still empty; package size callbacks add to it
        // later and notify the adapter as items arrive.
        adapter = new Adapter(this, R.layout.group_list_row, getJunkApps());
        lvGroups.setAdapter(adapter);

        registerForContextMenu(lvGroups);



        // Binding starts the service if needed; the scan itself is started from
        // onServiceConnected, and onDestroy releases the binding.
        Intent intent = new Intent(this, CleanerService.class);
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);


    }

    @Override
    public void onScanStarted(Context context) {


        // The progress views are looked up here, so onScanProgressUpdated relies on this callback
        // having arrived first.
        progressBar = (ProgressBar) findViewById(R.id.pbscan);
        tvscan = (TextView) findViewById(R.id.tvscanapps);

    }

    @Override
    public void onScanProgressUpdated(Context context, int current, int max) {
        // Values come straight from the service; for example, 12 of 80 shows "Scanning Apps 12/
        // 80".
        progressBar.setProgress(current);
        progressBar.setMax(max);
        tvscan.setText("Scanning Apps " + current + "/ " + max);


    }

    @Override
    public void onScanCompleted(Context context, List<AppsListItem> apps) {
        ViewGroup ll = ((ViewGroup) Junk.this.findViewById(R.id.pblayout));
        ll.setVisibility(View.GONE);
        // Cleared so the call to updateStorageUsage below appends a fresh summary instead of
        // adding to the previous scan's text.
        data = "";
        long totalJunkSize = 0;
        for (int i = 0; i < apps.size(); i++) {
            totalJunkSize += apps.get(i).getCacheSize();
        }


        // Integer division truncates to whole megabytes: 10,485,759 bytes, one byte short of 10
        // MB, gives 9 and falls under the threshold below.
        int size = (int) (totalJunkSize / (1024 * 1024));


        cachesiz = size;
        // With less than 10 MB the user gets a toast that nothing needs cleaning and the activity
        // is asked to finish.
        if (cachesiz < 10) {
            MyToast.RedToast(getApplicationContext(), getLayoutInflater(), R.mipmap.ic_launcher, "Excellent!\nSystem is already Cleaned");

            finish();
        }


        // Counts the shown figure up from zero by one MB every 40 ms, on each scan. For example,
        // 250 MB takes about 10 seconds. The loop runs off the UI thread and hands each update to
        // the UI through the handler.
        i = 0;
        Thread t = new Thread(new Runnable() {


            @Override
            public void run() {
                // Each pass raises i by one, posts a UI update, then sleeps; the posted runnable
                // reads i when it runs on the UI thread, not when it was posted.
                while (i < cachesiz) {
                    i++;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            points.setText(i + "MB");
                            // The thresholds are checked in order and each later match overwrites
                            // the colour, so the background steps through four colours as the
                            // count passes 50, 100, 200 and 300 MB; at 150 MB the second colour is
                            // the one left set.
                            if (i > 50) {
                                firstpanel.setBackgroundColor(Color.parseColor("#FFF1EC5B"));
                            }
                            if (i > 100) {
                                firstpanel.setBackgroundColor(Color.parseColor("#FF7E7144"));

                            }
                            if (i > 200) {
                                firstpanel.setBackgroundColor(Color.parseColor("#FFFFB70F"));


                            }
                            if (i > 300) {
                                firstpanel.setBackgroundColor(Color.RED);
                            }
                        }
                    });
                    try {
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Shows the exact total and makes the boost button clickable again, undoing the
                // disable done by a rescan from the menu; with cachesiz at 0 the loop never runs
                // and this still shows "0MB".
                if (i == cachesiz) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            points.setText(cachesiz + "MB");
                            ivRight.setClickable(true);
                        }
                    });

                }
            }


        });
        t.start();


        lvGroups.setVisibility(View.VISIBLE);
        // The service's result replaces the list built by getJunkApps in onCreate.
        adapter = new Adapter(this, R.layout.group_list_row, apps);

        lvGroups.setAdapter(adapter);
        updateStorageUsage();

    }

    @Override
    public void onCleanStarted(Context context) {


    }

    @Override
    public void onCleanCompleted(Context context, long cleanedSize) {
        // Only stored here; it is shown by the toast at the end of the rotate animation.
        cleanedMessage = Size.formatSize(cleanedSize) + " cache released!";


    }

    @Override
    public void onClick(View v) {
        // Only the boost image is handled; the dialog below can be left only through one of its
        // two buttons, since it is not cancelable.
        if (v.getId() == R.id.boost) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Junk.this);

            // Setting Dialog Title
            alertDialog.setTitle("Boost!");

            // Setting Dialog Message
            alertDialog.setMessage("This feature removes junk files, apps cache, history & temporary data.\n" + "Click on “Boost” button to agree & process.\n");

            alertDialog.setCancelable(false);
            // Setting "BOOST" Button
            alertDialog.setPositiveButton("BOOST", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Both cache requests go through reflection and only log failures, so the flow
                    // reaches clearMem and JunkCleaned even when neither hidden method exists on
                    // the device.
                    clearCache();
                    freeSpecificSpaceFromCache();
                    clearMem();

                    dialog.dismiss();
                    // Finishing before starting JunkCleaned takes this screen off the back stack,
                    // so back does not return to it.
                    finish();
                    startActivity(new Intent(Junk.this, JunkCleaned.class));
                }
            });

            // Setting "Later" Button
            alertDialog.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();

                }
            });

            // Showing Alert Message
            alertDialog.show();

        }
    }

    String data = "";
    String cleanedMessage = "";

    private void updateStorageUsage() {
        /************************* STORAGE PART ****************************/
        // update storage usage
        StatFs internalStat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        // Both factors are cast to long before multiplying; 8,000,000 blocks of 4096 bytes is
        // 32,768,000,000 bytes, far beyond int range.
        long totalM = (long) internalStat.getBlockCount() * (long) internalStat.getBlockSize();
        // Cache size reported by the service, or 0 while no service is bound.
        long free = mCleanerService != null ? mCleanerService.getCacheSize() : 0L;
        long freeT = (long) internalStat.getAvailableBlocks() * (long) internalStat.getBlockSize();
        // What is left after removing cache and available space; for example, 32 GB total, 2 GB
        // cache and 10 GB available gives 20 GB.
        long ram = totalM - free - freeT;
        data += "Total: " + Size.formatSize(totalM) + "\n";
        data += "medMomory: " + Size.formatSize(free) + "\n";
        data += "lowMemory: " + Size.formatSize(freeT) + "\n";

        data += "highMemory: " + Size.formatSize(ram) + "\n";
        // Share of storage outside that remainder; with the numbers above, (32 − 20) × 100 / 32
        // truncates to 37.
        long percent = (totalM - ram) * 100 / totalM;

    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast requires the binder to be CleanerServiceBinder, which holds when the
            // service is bound in this process; the listener is registered before any scan so its
            // events reach this activity.
            mCleanerService = ((CleanerService.CleanerServiceBinder) iBinder).getService();
            mCleanerService.setOnActionListener(Junk.this);

            // A first summary is built with the service's cache size before its scan reports
            // anything.
            updateStorageUsage();

            // start a scan unless one is already running and this screen has already scanned
            if (!mCleanerService.isScanning() || !mAlreadyScanned) {
                mCleanerService.scanCache();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clears the listener before dropping the reference, so the service keeps no pointer
            // to this activity.
            mCleanerService.setOnActionListener(null);
            mCleanerService = null;
        }
    };


    AlertDialog.Builder builder;
    AlertDialog alertDialog;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        if (item.getItemId() == R.id.action_settings) {
            // A rescan runs only when the service is bound and neither scanning nor cleaning;
            // otherwise the menu item is consumed without effect.
            if (mCleanerService != null) {
                if (!mCleanerService.isScanning() && !mCleanerService.isCleaning()) {
                    // The list stays hidden until onScanCompleted shows the new result.
                    lvGroups.setVisibility(View.INVISIBLE);
                    mCleanerService.scanCache();

                    // Stays unclickable until the counting thread started by onScanCompleted
                    // reaches the total.
                    ivRight.setClickable(false);


                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Pairs with bindService in onCreate.
        unbindService(mServiceConnection);
        super.onDestroy();
    }

    /**
     * Plays the given animation resource on v; when it ends the boost label reads "Boost" and the
     * boost button becomes clickable again.
     */
    public void animate(RelativeLayout v, int getResId) {
        Animation movement = AnimationUtils.loadAnimation(this, getResId);
        movement.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvBoost.setText("Boost");

                ivRight.setClickable(true);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(movement);
    }

    /**
     * Plays the given animation resource on v with no action at start, repeat or end.
     */
    public void newAnimate(RelativeLayout v, int getResId) {
        Animation movement = AnimationUtils.loadAnimation(this, getResId);
        movement.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(movement);
    }

    /**
     * Plays the given animation resource on v and relabels the boost text "Cleaning" once it ends.
     */
    public void newAnimateClean(RelativeLayout v, int getResId) {
        Animation movement = AnimationUtils.loadAnimation(this, getResId);
        movement.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvBoost.setText("Cleaning");


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(movement);
    }

    /**
     * Runs the anime_scale resource together with an endless fade from opaque to transparent, 1.5
     * seconds per cycle, on the given view.
     */
    private void animateSet(ImageView v) {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillEnabled(true);
        Animation animation0 = AnimationUtils.loadAnimation(this, R.anim.anime_scale);
        animationSet.addAnimation(animation0);
        Animation animation1 = new AlphaAnimation(1, 0);
        animation1.setInterpolator(new AccelerateInterpolator());
        animation1.setDuration(1500);
        animation1.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(animation1);
        v.startAnimation(animationSet);
    }

    /**
     * Makes the view visible first so the effect is seen, then combines small_scale, the caller's
     * translate resource and an endless fade down to 20% opacity.
     */
    private void smallAnimateSet(ImageView v, int getResId) {
        v.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillEnabled(true);
        Animation animation0 = AnimationUtils.loadAnimation(this, R.anim.small_scale);
        animationSet.addAnimation(animation0);
        Animation animation_translate = AnimationUtils.loadAnimation(this, getResId);
        animationSet.addAnimation(animation_translate);
        Animation animation1 = new AlphaAnimation(1, 0.2f);
        animation1.setInterpolator(new AccelerateInterpolator());
        animation1.setDuration(1500);
        animation1.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(animation1);
        v.startAnimation(animationSet);
    }

    /**
     * Spins v about its centre from 0 to value degrees, one second per pass; a repeat count of 8
     * gives nine passes, about nine seconds, while the fatigue animation plays alongside.
     */
    private void rotate(RelativeLayout v, float value) {


        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillEnabled(true);

// initialize rotate animation
        Animation rotate = new RotateAnimation(0.0f, value, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

// set duration to rotate
        rotate.setDuration(1000);

/* set fill after property, make sure to set fill after property to
   true otherwise it will reset to initial stage once finished */
        rotate.setFillAfter(true);
        rotate.setRepeatCount(8);
        animationSet.addAnimation(rotate);
        Animation animation_translate = AnimationUtils.loadAnimation(this, R.anim.fatigue);
        // When the rotation ends, the list is replaced, cleanedMessage is shown and the points
        // label is reset to zero junk.
        rotate.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // An anonymous List whose size() is 0 and whose add, remove, set and clear change
                // nothing; a new adapter built over it replaces the scan results shown in the
                // list.
                List<AppsListItem> prev = new List<AppsListItem>(){

                    @Override
                    public void add(int location, AppsListItem object) {

                    }

                    @Override
                    public boolean add(AppsListItem object) {
                        return false;
                    }

                    @Override
                    public boolean addAll(int location, Collection<? extends AppsListItem> collection) {
                        return false;
                    }

                    @Override
                    public boolean addAll(Collection<? extends AppsListItem> collection) {
                        return false;
                    }

                    @Override
                    public void clear() {

                    }

                    @Override
                    public boolean contains(Object object) {
                        return false;
                    }

                    @Override
                    public boolean containsAll(Collection<?> collection) {
                        return false;
                    }

                    @Override
                    public AppsListItem get(int location) {
                        return null;
                    }

                    @Override
                    public int indexOf(Object object) {
                        return 0;
                    }

                    @Override
                    public boolean isEmpty() {
                        return false;
                    }

                    @Override
                    public Iterator<AppsListItem> iterator() {
                        return null;
                    }

                    @Override
                    public int lastIndexOf(Object object) {
                        return 0;
                    }

                    @Override
                    public ListIterator<AppsListItem> listIterator() {
                        return null;
                    }

                    @Override
                    public ListIterator<AppsListItem> listIterator(int location) {
                        return null;
                    }

                    @Override
                    public AppsListItem remove(int location) {
                        return null;
                    }

                    @Override
                    public boolean remove(Object object) {
                        return false;
                    }

                    @Override
                    public boolean removeAll(Collection<?> collection) {
                        return false;
                    }

                    @Override
                    public boolean retainAll(Collection<?> collection) {
                        return false;
                    }

                    @Override
                    public AppsListItem set(int location, AppsListItem object) {
                        return null;
                    }

                    @Override
                    public int size() {
                        return 0;
                    }

                    @Override
                    public List<AppsListItem> subList(int start, int end) {
                        return null;
                    }

                    @Override
                    public Object[] toArray() {
                        return null;
                    }

                    @Override
                    public <T> T[] toArray(T[] array) {
                        return null;
                    }
                };
                adapter = new Adapter(Junk.this, R.layout.group_list_row, prev);
                lvGroups.setAdapter(adapter);
                MyToast.RedToast(getApplicationContext(), getLayoutInflater(), R.mipmap.ic_launcher, cleanedMessage);
                points.setText("Junks\n 0");
            }
        });

        animationSet.addAnimation(animation_translate);
        v.startAnimation(animationSet);
    }


    /**
     * Opens the system chooser with a plain-text message naming the app and its store page;
     * FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET keeps the chosen app from staying in this task after a
     * task reset.
     */
    private void btnShareOnClick() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + "App");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " " + "Available here" + ".." + "Play Link " +

                "\n" +
                "https://play.google.com/store/apps/details?id=com.jalnerel.phoneoptimizer");
        startActivity(Intent.createChooser(shareIntent, "Share this app via"));
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Returns true at the first network of any type in CONNECTED state, and false when the manager
     * or its array is null or none is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reuses one observer across calls, creating it lazily, so each completion shows the same
     * toast.
     */
    void clearCache() {
        if (mClearCacheObserver == null) {
            mClearCacheObserver = new CachePackageDataObserver();
        }
        PackageManager pm = getPackageManager();
        try {
            // Looks up the exact signature (long, IPackageDataObserver) on the runtime
            // PackageManager class; when it is absent the exception is logged and nothing else
            // happens.
            Method m = pm.getClass().getMethod("freeStorageAndNotify", new Class[]{Long.TYPE, IPackageDataObserver.class});
            try {
                // Any completion arrives through the observer's onRemoveCompleted; invocation
                // failures are only printed.
                m.invoke(pm, CACHE_APP, mClearCacheObserver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike clearCache, matches only by name among the methods declared on the runtime class and
     * passes no observer, so no toast follows.
     */
    private void freeSpecificSpaceFromCache() {
        PackageManager pm = getPackageManager();
        Method[] methods = pm.getClass().getDeclaredMethods();
        for (Method m : methods) {
            if (m.getName().equals("freeStorageAndNotify")) {
                try {
                    long desiredFreeStorage = Long.MAX_VALUE;
                    // The long is boxed for invoke; if the first method with this name takes other
                    // parameters, invoke throws and the error is only logged.
                    m.invoke(pm, desiredFreeStorage, null);
                } catch (Exception e) {
                    // method invocation failed.
                    Log.e("Exception cache", e + "");
                    e.printStackTrace();
                }
                // Stops at the first name match whether or not the call worked.
                break;
            }
        }
    }

    /**
     * Receives completion from freeStorageAndNotify; it ignores packageName and succeeded and
     * posts the toast to the UI thread, since the callback can arrive off it.
     */
    private class CachePackageDataObserver extends IPackageDataObserver.Stub {
        @Override
        public void onRemoveCompleted(String packageName, boolean succeeded) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Junk.this, "cache memory cleared", Toast.LENGTH_LONG).show();
                }
            });

            Log.d("cachedel", "cache deleted");


        }
    }

    /**
     * Walks the running processes and, for those selected below, kills the process and asks the
     * system to kill each of its packages' background processes.
     */
    public void clearMem() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {//null check
            for (int i = 0; i < processes.size(); i++) {//access each object separately
                //killBackgroundProcesses
                ActivityManager.RunningAppProcessInfo info = processes.get(i);
                final String packageList[] = info.pkgList;
                // Processes whose names begin with "com.sec" are skipped.
                if (!info.processName.startsWith("com.sec")) {
                    // A larger importance value means the system ranks the process as less
                    // important; above 150, or any name containing "google" at any importance,
                    // selects it, so importance 300 is selected and 100 is not unless the name
                    // matches.
                    if (info.importance > 150 || info.processName.contains("google")) {
                        try {
                            // Errors are caught per process, so one failure does not stop the
                            // loop.
                            android.os.Process.killProcess(info.pid);
                            for (int pkgInd = 0; pkgInd < packageList.length; pkgInd++) {
                                manager.killBackgroundProcesses(packageList[pkgInd]);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks only the active network and also accepts a connection still being set up, unlike
     * isConnectingToInternet, which scans all networks for CONNECTED.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    private void initAds() {

    }

    /**
     * Returns the list at once and fills it later from asynchronous callbacks; if the hidden
     * getPackageSizeInfo method is missing, the first invoke fails on the null reference, the
     * outer catch logs it and the list stays empty.
     */
    public List<AppsListItem> getJunkApps() {

        final List<AppsListItem> apps = new ArrayList<AppsListItem>();
        List<ApplicationInfo> info = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        Method getPackageSizeInfo = null;
        try {
            getPackageSizeInfo = getPackageManager().getClass().getMethod(
                    "getPackageSizeInfo", String.class, IPackageStatsObserver.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            // One request per installed app, each with its own observer; an exception from any
            // invoke ends the loop, so later apps are not requested.
            for (ApplicationInfo appInfo : info) {
                // results arrive asynchronously on binder threads
                getPackageSizeInfo.invoke(getPackageManager(), appInfo.packageName, new IPackageStatsObserver.Stub() {
                    @Override
                    public void onGetStatsCompleted(PackageStats stats,
                                                    boolean succeeded) throws RemoteException {
                        // Callbacks can run at the same time on several binder threads. The list
                        // backs the adapter, so each add is handed to the UI thread, which then
                        // tells the adapter.
                        synchronized (apps) {
                            // Only successful results with a positive cache size become items; a
                            // package whose label or icon lookup fails is skipped.
                            if (succeeded) {
                                if (stats.cacheSize > 0) {
                                    try {


                                        // The item is built on the callback thread; only the list
                                        // change and the notify run on the UI thread.
                                        final AppsListItem item = new AppsListItem(stats.packageName,
                                                getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(stats.packageName, PackageManager.GET_META_DATA)).toString(),
                                                getPackageManager().getApplicationIcon(stats.packageName),
                                                stats.cacheSize);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                apps.add(item);
                                                // Notifies whichever adapter the field holds when
                                                // this runs; after onScanCompleted that is the
                                                // adapter over the service's list, not this one.
                                                adapter.notifyDataSetChanged();
                                            }
                                        });

                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apps;
    }


}
