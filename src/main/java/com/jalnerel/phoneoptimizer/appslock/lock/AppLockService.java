/*
 * Polls usage events once a second on the main thread's Handler, keeps the latest app moved to the
 * foreground, and hands a locked one to LockService. mLastCheck marks the end of the previous
 * query window, so each event is read only once. mLastForeground prevents a repeat lock prompt
 * while the same app stays in front. Reading usage events needs usage access granted by the user.
 */
package com.jalnerel.phoneoptimizer.appslock.lock;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.jalnerel.phoneoptimizer.appslock.util.PrefUtils;

/**
 * Watches which app comes to the front and lays the lock screen over a locked one. Tells
 * ServiceStateReceiver when it starts and stops.
 */
public class AppLockService extends Service {
    public static final String BROADCAST_SERVICE_STARTED = "com.jalnerel.phoneoptimizer.intent.action.service_started";
    public static final String BROADCAST_SERVICE_STOPPED = "com.jalnerel.phoneoptimizer.intent.action.service_stopped";
    /**
     * Milliseconds between two polls.
     */
    private static final long CHECK_INTERVAL = 1000;

    /**
     * Created on the service's main thread, so every check runs there.
     */
    private Handler mHandler = new Handler();
    private long mLastCheck;
    private String mLastForeground;

    public static void start(Context context) {
        context.startService(new Intent(context, AppLockService.class));
    }

    /**
     * Reschedules itself after each check, which forms a loop that lasts until onDestroy removes
     * it.
     */
    private final Runnable mCheck = new Runnable() {
        @Override
        public void run() {
            checkForeground();
            mHandler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Starting the window at creation means apps that came to the front before the service
        // started are never examined.
        mLastCheck = System.currentTimeMillis();
        sendBroadcast(new Intent(BROADCAST_SERVICE_STARTED));
        mHandler.post(mCheck);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; onCreate then
        // starts polling again.
        return START_STICKY;
    }

    /**
     * The newest app moved to the front since the last check; a locked one gets the lock screen.
     */
    private void checkForeground() {
        long now = System.currentTimeMillis();
        UsageStatsManager usm = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        // Reads the events from mLastCheck up to now, with the end excluded. Moving mLastCheck
        // forward right away keeps the windows from overlapping or leaving gaps.
        UsageEvents events = usm.queryEvents(mLastCheck, now);
        mLastCheck = now;
        String foreground = null;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            // Later events overwrite earlier ones, so the last app to come forward in the window
            // is the one checked.
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foreground = event.getPackageName();
            }
        }
        // If no app came forward, or the same app came forward again, there is no new prompt. For
        // example, staying in a locked app for minutes shows the lock only once.
        if (foreground == null || foreground.equals(mLastForeground)) {
            return;
        }
        // Recorded before the lock check, so an unlocked app also becomes the last foreground app,
        // and returning from it to a locked app prompts again.
        mLastForeground = foreground;
        if (PrefUtils.getLockedApps(this).contains(foreground)) {
            LockService.showCompare(this, foreground);
        }
    }

    @Override
    public void onDestroy() {
        // Removing the callback ends the self-posting loop, so no checks run after the service is
        // gone.
        mHandler.removeCallbacks(mCheck);
        sendBroadcast(new Intent(BROADCAST_SERVICE_STOPPED));
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
