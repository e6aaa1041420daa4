/*
 * A client binds, gets the instance through CleanerServiceBinder, sets a listener and calls
 * scanCache. The scan runs on its own thread, querying each installed package in turn through the
 * hidden getPackageSizeInfo method found by reflection and waiting at most five seconds for each
 * answer. Every listener call, and the final update of mCacheSize and mIsScanning, is posted to a
 * main-looper Handler, so the listener sees started, one progress call per package, then
 * completed, all on the main thread. Nothing in this class calls the clean callbacks.
 */
package com.jalnerel.phoneoptimizer.model;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Bound service that measures the cache of every installed app off the main thread and reports the
 * scan to its listener on the main thread.
 */
public class CleanerService extends Service {
    private static final String TAG = "CleanerService";

    public interface OnActionListener {
        void onScanStarted(Context context);

        void onScanProgressUpdated(Context context, int current, int max);

        void onScanCompleted(Context context, List<AppsListItem> apps);

        void onCleanStarted(Context context);

        void onCleanCompleted(Context context, long cleanedSize);
    }

    public class CleanerServiceBinder extends Binder {
        public CleanerService getService() {
            return CleanerService.this;
        }
    }

    private final IBinder mBinder = new CleanerServiceBinder();
    /**
     * Bound to the main looper, so runnables posted from the scan thread run on the UI thread in
     * posting order.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnActionListener mOnActionListener;
    /**
     * Set on the calling thread and cleared on the main thread; volatile makes each write visible
     * to readers on other threads.
     */
    private volatile boolean mIsScanning = false;
    private long mCacheSize = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void setOnActionListener(OnActionListener listener) {
        mOnActionListener = listener;
    }

    public boolean isScanning() {
        return mIsScanning;
    }

    /**
     * This service only scans; Junk frees the caches itself.
     */
    public boolean isCleaning() {
        return false;
    }

    /**
     * Total cache bytes found by the last completed scan.
     */
    public long getCacheSize() {
        return mCacheSize;
    }

    public void scanCache() {
        // Set before the thread starts, so isScanning is already true when this call returns.
        mIsScanning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnActionListener != null) {
                            mOnActionListener.onScanStarted(CleanerService.this);
                        }
                    }
                });
                final List<AppsListItem> apps = scan();
                // Summed in a long: caches of 1,200,000 and 300,000 bytes give 1,500,000.
                long total = 0;
                for (AppsListItem app : apps) {
                    total += app.getCacheSize();
                }
                final long cacheSize = total;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Updated on the main thread just before the completion callback, so a
                        // listener reading getCacheSize there gets this scan's total.
                        mCacheSize = cacheSize;
                        mIsScanning = false;
                        if (mOnActionListener != null) {
                            mOnActionListener.onScanCompleted(CleanerService.this, apps);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Asks for each package's stats as Junk.getJunkApps does, waiting for each answer in turn.
     */
    private List<AppsListItem> scan() {
        final PackageManager pm = getPackageManager();
        final List<AppsListItem> apps = new ArrayList<AppsListItem>();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        final int max = packages.size();
        try {
            // If the method is missing, or any later call fails, the catch below ends the loop and
            // the apps gathered so far are returned.
            Method getPackageSizeInfo = pm.getClass().getMethod(
                    "getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            for (int i = 0; i < max; i++) {
                final CountDownLatch answered = new CountDownLatch(1);
                getPackageSizeInfo.invoke(pm, packages.get(i).packageName, new IPackageStatsObserver.Stub() {
                    @Override
                    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
                        // Failed queries and zero-size caches add nothing.
                        if (succeeded && stats.cacheSize > 0) {
                            try {
                                ApplicationInfo info = pm.getApplicationInfo(stats.packageName, PackageManager.GET_META_DATA);
                                // The observer runs on a binder thread, and an answer that arrives
                                // after its wait timed out can overlap later ones, so adds take
                                // the list's lock.
                                synchronized (apps) {
                                    apps.add(new AppsListItem(stats.packageName, pm.getApplicationLabel(info).toString(),
                                            pm.getApplicationIcon(info), stats.cacheSize));
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                Log.e(TAG, "package gone: " + stats.packageName);
                            }
                        }
                        // Counted down on every answer, successful or not, so the wait ends at
                        // once instead of running to its timeout.
                        answered.countDown();
                    }
                });
                // The timeout result is ignored: a package that doesn't answer within five seconds
                // is counted as done and the loop moves on, so 100 silent packages take 500
                // seconds.
                answered.await(5, TimeUnit.SECONDS);
                // One-based, so the first report is (1, max) and the last is (max, max).
                final int current = i + 1;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnActionListener != null) {
                            mOnActionListener.onScanProgressUpdated(CleanerService.this, current, max);
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "cache scan failed", e);
        }
        return apps;
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }
}
