/*
 * Robolectric tests for the app lock that drive the real components and check their effects
 * through Host helpers and Robolectric shadows: preferences saved by the password dialog, services
 * started or stopped, lock-screen overlays added to the window manager, broadcasts sent and SMS
 * recorded. PrefUtils over the test application both seeds state before an action and reads it
 * afterwards.
 */
package com.jalnerel.phoneoptimizer;

import static com.jalnerel.phoneoptimizer.Host.app;
import static com.jalnerel.phoneoptimizer.Host.idle;
import static com.jalnerel.phoneoptimizer.Host.latestDialog;
import static com.jalnerel.phoneoptimizer.Host.shows;
import static com.jalnerel.phoneoptimizer.Host.startedServices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.jalnerel.phoneoptimizer.appslock.lock.AppLockService;
import com.jalnerel.phoneoptimizer.appslock.lock.LockService;
import com.jalnerel.phoneoptimizer.appslock.ui.CustomDialogClass;
import com.jalnerel.phoneoptimizer.appslock.ui.MainActivityAppslock;
import com.jalnerel.phoneoptimizer.appslock.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppsLockTest {
    private static final String GAME = "com.example.game";
    private final PrefUtils prefs = new PrefUtils(app());

    /**
     * Views added through the window manager are recorded by its shadow, so the lock screen
     * appears here as one entry and disappears once removed.
     */
    private static List<View> overlays() {
        ShadowWindowManagerImpl windows = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews();
    }

    @Test
    public void setPasswordDialogRefusesEmptyFieldsThenSavesPasswordNumberAndCode() {
        CustomDialogClass dialog = new CustomDialogClass(app());
        dialog.show();
        EditText password = (EditText) dialog.findViewById(R.id.etPassword);
        EditText number = (EditText) dialog.findViewById(R.id.etRecoveryNumber);
        View save = dialog.findViewById(R.id.btnSave);

        // Clicked three times: empty password, then password without number, then both; each
        // refusal sets an error on the missing field and saves nothing.
        save.performClick();
        assertEquals("enter a password", password.getError());
        password.setText("4321");
        save.performClick();
        assertEquals("enter a recovery number", number.getError());
        assertTrue(prefs.isCurrentPasswordEmpty());

        number.setText("5550100");
        save.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("4321", prefs.getString(R.string.pref_key_password));
        // The recovery code is saved as a copy of the password.
        assertEquals("4321", prefs.getString(R.string.pref_key_recovery_code));
        assertEquals("5550100", prefs.getString(R.string.pref_key_recovery_number));
    }

    @Test
    public void startingTheAppWithAPasswordLocksIt() {
        prefs.put(R.string.pref_key_password, "4321");
        // With a password already stored, launching this screen starts LockService for the app's
        // own package instead of asking for a password.
        Robolectric.buildActivity(GettingStarted.class).setup();
        Intent lock = shadowOf(app()).getNextStartedService();
        assertEquals(LockService.class.getName(), lock.getComponent().getClassName());
        assertEquals(app().getPackageName(), lock.getStringExtra("packageName"));
        // latestDialog may be null when no dialog was shown, and instanceof is false then too.
        assertFalse(latestDialog() instanceof CustomDialogClass);
    }

    @Test
    public void lockScreenShowsTimeAndStaysUntilTheRightPassword() {
        prefs.put(R.string.pref_key_password, "4321");
        // Runs create and then startCommand with flags 0 and startId 1, the intent naming the
        // package to lock.
        ServiceController<LockService> lock = Robolectric.buildService(LockService.class,
                new Intent(app(), LockService.class).putExtra("packageName", GAME)).create().startCommand(0, 1);
        assertEquals(1, overlays().size());
        View screen = overlays().get(0);
        // The test takes a ":" on the screen as its clock being shown.
        assertTrue(shows(screen, ":"));
        EditText password = (EditText) screen.findViewById(R.id.etLockPassword);

        password.setText("1111");
        screen.findViewById(R.id.btnUnlock).performClick();
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the overlay in place; the right one removes it and the service
        // stops itself.
        assertEquals(1, overlays().size());

        password.setText("4321");
        screen.findViewById(R.id.btnUnlock).performClick();
        assertTrue(overlays().isEmpty());
        assertTrue(shadowOf(lock.get()).isStoppedBySelf());
    }

    @Test
    public void lockingAnAppStoresItAndRunsTheService() {
        MainActivityAppslock activity = Robolectric.buildActivity(MainActivityAppslock.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lvList);
        // The first row is expected to be this app.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(shows(row, "Phone Optimizer"));
        Switch lock = (Switch) row.findViewById(R.id.swLock);

        lock.setChecked(true);
        assertTrue(PrefUtils.getLockedApps(app()).contains(app().getPackageName()));
        assertTrue(prefs.getBoolean(R.string.pref_key_AppsLock, R.bool.pref_def_AppsLock));
        // Locking an app stores its package, turns the apps-lock preference on and starts
        // AppLockService once.
        assertEquals(List.of(AppLockService.class.getName()), startedServices());

        lock.setChecked(false);
        assertTrue(PrefUtils.getLockedApps(app()).isEmpty());
        assertFalse(prefs.getBoolean(R.string.pref_key_AppsLock, R.bool.pref_def_AppsLock));
        // Unlocking the only locked app clears the preference and stops the service.
        assertEquals(AppLockService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    /** A usage event stamped now on the wall clock, as the app reads it, then a second of the service's checks. */
    private static void comesToTheFront(UsageStatsManager usage, String packageName) throws InterruptedException {
        shadowOf(usage).addEvent(packageName, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        Thread.sleep(5);
        // Advances the paused main looper by one second, running any checks the service scheduled
        // in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void lockServiceLocksAnAppComingToTheFrontAndReportsItsLife() throws Exception {
        // Marks GAME as locked directly in the per-package preferences, without going through the
        // list screen.
        PrefUtils.appsPrefs(app()).edit().putBoolean(GAME, true).commit();
        ServiceController<AppLockService> service = Robolectric.buildService(AppLockService.class).create();
        // Creating the service sends its start broadcast first, at index 0; destroying it later
        // adds the stop broadcast at index 1.
        assertEquals(AppLockService.BROADCAST_SERVICE_STARTED, shadowOf(app()).getBroadcastIntents().get(0).getAction());

        UsageStatsManager usage = (UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE);
        comesToTheFront(usage, "com.example.other");
        // A package not marked as locked starts nothing.
        assertTrue(startedServices().isEmpty());

        comesToTheFront(usage, GAME);
        Intent lock = shadowOf(app()).getNextStartedService();
        assertEquals(LockService.class.getName(), lock.getComponent().getClassName());
        assertEquals(GAME, lock.getStringExtra("packageName"));

        service.destroy();
        assertEquals(AppLockService.BROADCAST_SERVICE_STOPPED, shadowOf(app()).getBroadcastIntents().get(1).getAction());
    }

    @Test
    public void stoppedServiceIsRestartedOnlyWhileAppsLockIsOn() {
        // With the apps-lock preference unset the stop broadcast restarts nothing; once it is
        // true, the same broadcast starts AppLockService again.
        app().sendBroadcast(new Intent(AppLockService.BROADCAST_SERVICE_STOPPED));
        idle();
        assertTrue(startedServices().isEmpty());

        prefs.put(R.string.pref_key_AppsLock, true);
        app().sendBroadcast(new Intent(AppLockService.BROADCAST_SERVICE_STOPPED));
        idle();
        assertEquals(List.of(AppLockService.class.getName()), startedServices());
    }

    @Test
    public void dialingTheRecoveryCodeNumberTextsTheCode() {
        prefs.put(R.string.pref_key_recovery_code, "4321");
        prefs.put(R.string.pref_key_recovery_number, "5550100");
        // Cleared so the null check below reflects only this test's calls.
        shadowOf(android.telephony.SmsManager.getDefault()).clearLastSentTextMessageParams();
        // An ordinary dialled number sends no text; dialling #12345 sends the recovery code to the
        // stored recovery number with a fixed message.
        app().sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5550199"), null);
        idle();
        assertNull(shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams());

        app().sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "#12345"), null);
        idle();
        ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("5550100", sms.getDestinationAddress());
        assertEquals("your Recovery Code is 4321", sms.getText());
    }
}
