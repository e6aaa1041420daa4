/*
 * Robolectric tests that drive the three optimizer screens and check what the user would see.
 * MainActivity's buttons open CpuTemperature, Junk and PhoneBoost. The CPU cooler reads the
 * battery temperature and stops background apps. The junk cleaner lists app caches, totals them,
 * refreshes and boosts, or closes at once when there is little junk. Phone boost lists running
 * apps with their memory and stops them. Each test first calls install to register one fake
 * package, and the junk tests build Junk through junk(), which prepares storage figures and the
 * cleaner service binding.
 */
package com.jalnerel.phoneoptimizer;

import static com.jalnerel.phoneoptimizer.Host.app;
import static com.jalnerel.phoneoptimizer.Host.idle;
import static com.jalnerel.phoneoptimizer.Host.idleUntil;
import static com.jalnerel.phoneoptimizer.Host.latestDialog;
import static com.jalnerel.phoneoptimizer.Host.nextStartedActivity;
import static com.jalnerel.phoneoptimizer.Host.press;
import static com.jalnerel.phoneoptimizer.Host.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnerel.phoneoptimizer.model.CleanerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OptimizerTest {
    /**
     * Package of the single fake app; the tests check that this is the name handed to the activity
     * manager when apps are stopped.
     */
    private static final String GAME = "com.example.game";

    /** The host reports no per-process memory; this one says 2 MB for every process. */
    @Implements(ActivityManager.class)
    public static class MemoryReportingActivityManager extends ShadowActivityManager {
        /**
         * Returns a one-entry array whatever pids holds; the phone boost test registers exactly
         * one process, so the single entry lines up. The pss fields are in kB, so 2048 shows as
         * "2.00 MB".
         */
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            info.dalvikPss = 2048;
            return new Debug.MemoryInfo[]{info};
        }
    }

    /**
     * Registers the package with the shadow package manager together with its stats. cacheBytes
     * becomes the cache size the junk scan reports. The junk test calls this a second time to
     * change the size from 15 MB to 12 MB before it refreshes.
     */
    private static void install(String packageName, long cacheBytes) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // "Game" is the label the list rows are checked for.
        info.applicationInfo.nonLocalizedLabel = "Game";
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        PackageStats stats = new PackageStats(packageName);
        stats.cacheSize = cacheBytes;
        shadowOf(app().getPackageManager()).addPackage(info, stats);
        // The host has no icon for an added package unless told, where a device always has one.
        shadowOf(app().getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.GREEN));
    }

    /**
     * The shadow's getBackgroundPackage gives the package last passed to killBackgroundProcesses,
     * which is how the tests see which app was stopped.
     */
    private static ShadowActivityManager activityManager() {
        return shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE));
    }

    private static ActivityController<Junk> junk() {
        // Makes the data directory report 1000 blocks, 400 of them free and available, so the
        // screen has storage figures to read.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);
        // Binding to CleanerService hands back the binder of a service built here. It is
        // registered before the activity is built, so a bind made during the activity's lifecycle
        // reaches a real CleanerService.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), CleanerService.class),
                Robolectric.setupService(CleanerService.class).onBind(null));
        // Returned unstarted so each test picks its lifecycle: setup() for the full run, or
        // create() alone.
        return Robolectric.buildActivity(Junk.class);
    }

    @Test
    public void getStartedOpensTheOptimizerScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.btnCpuCooler, R.id.btnJunkCleaner, R.id.btnPhoneBoost};
        Class<?>[] screens = {CpuTemperature.class, Junk.class, PhoneBoost.class};
        // buttons[i] must start screens[i]; the two arrays are paired by index.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextStartedActivity());
        }
    }

    @Test
    public void cpuCoolerShowsTheBatteryTemperatureThenStopsBackgroundApps() throws Exception {
        install(GAME, 0);
        // EXTRA_TEMPERATURE is in tenths of a degree, so 372 is 37.2 °C, which the screen shows as
        // "37℃". The broadcast is sticky and sent before the activity exists, so a receiver
        // registered later still gets it.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 372));
        CpuTemperature activity = Robolectric.buildActivity(CpuTemperature.class).setup().get();
        TextView temperature = (TextView) activity.findViewById(R.id.batteryTemp);
        assertTrue(idleUntil(() -> temperature.getText().toString().equals("Temperature  :37℃"), 20000));

        View cool = activity.findViewById(R.id.btnCool);
        assertEquals(View.VISIBLE, cool.getVisibility());
        // The click asks for confirmation; pressing the positive button stops the background app,
        // starts Cooled and finishes this screen.
        cool.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(GAME, activityManager().getBackgroundPackage());
        assertEquals(Cooled.class.getName(), nextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void junkCleanerListsCachesCountsThemUpAndBoosts() throws Exception {
        // 15 × 1024 × 1024 bytes, shown as "15MB" in the total and "15.00 MB" on the row.
        install(GAME, 15L * 1024 * 1024);
        Junk activity = junk().setup().get();
        TextView points = (TextView) activity.findViewById(R.id.tvPoints);
        assertTrue(idleUntil(() -> points.getText().toString().equals("15MB"), 10000));
        // After the scan the progress layout is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.pblayout).getVisibility());

        ListView list = (ListView) activity.findViewById(R.id.lvGroups);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(shows(row, "Game"));
        assertTrue(shows(row, "15.00 MB"));
        // Tapping a row opens the system's app details page for that package, addressed as
        // "package:com.example.game".
        row.findViewById(R.id.mainn).performClick();
        Intent details = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + GAME, details.getDataString());

        // Changes the cache to 12 MB, then the menu item rescans. The list is hidden at once and
        // shown again when the scan ends, and boost becomes clickable with the new total.
        install(GAME, 12L * 1024 * 1024);
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertTrue(idleUntil(() -> list.getVisibility() == View.VISIBLE, 10000));
        View boost = activity.findViewById(R.id.boost);
        assertTrue(idleUntil(() -> points.getText().toString().equals("12MB") && boost.isClickable(), 10000));

        // Boost confirms with a dialog. Yes opens JunkCleaned and finishes the screen.
        boost.performClick();
        assertTrue(shows(latestDialog(), "removes junk files"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(JunkCleaned.class.getName(), nextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void junkListShowsEachCacheAsItsSizeArrives() {
        install(GAME, 15L * 1024 * 1024);
        // Only the sizes that getJunkApps asked for arrive, before the service's scan has begun.
        Junk activity = junk().create().get();
        ListView list = (ListView) activity.findViewById(R.id.lvGroups);
        // Runs main-looper tasks one at a time, at most 100, and stops as soon as the adapter
        // holds a row. The row thus has to appear while the sizes arrive, not only after a full
        // scan.
        for (int n = 0; n < 100 && list.getAdapter().getCount() == 0; n++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The activity is only created and never laid out, so the ListView has no child views
        // until it is given bounds here.
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void junkCleanerUnderTenMegabytesSaysCleanAndCloses() throws Exception {
        // 3 MB is under the 10 MB mark, so the screen finishes on its own and shows its custom
        // toast instead of a list.
        install(GAME, 3L * 1024 * 1024);
        Junk activity = junk().setup().get();
        assertTrue(idleUntil(activity::isFinishing, 10000));
        TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText);
        assertEquals("Excellent!\nSystem is already Cleaned", text.getText().toString());
    }

    @Test
    @Config(shadows = MemoryReportingActivityManager.class)
    public void phoneBoostListsRunningAppsAndStopsThem() {
        install(GAME, 0);
        // One running process, pid 4242, for the fake package; its memory comes from
        // MemoryReportingActivityManager.
        activityManager().setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(GAME, 4242, new String[]{GAME})));
        PhoneBoost activity = Robolectric.buildActivity(PhoneBoost.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lvRunning);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(shows(row, "Game"));
        assertTrue(shows(row, "2.00 MB"));

        activity.findViewById(R.id.btnBoost).performClick();
        // Runs the work the boost click posted before the stopped app and the toast are checked.
        idle();
        assertEquals(GAME, activityManager().getBackgroundPackage());
        assertEquals("1 apps stopped", ShadowToast.getTextOfLatestToast());
    }
}
