/*
 * Robolectric tests of the find-my-cell feature. They cover the tracking and SIM-alert boxes on
 * the location tracker screen, and the location service storing a simulated GPS fix that the
 * screen later shows. They also cover the main screen texting the recovery number when the SIM
 * line number no longer matches the stored one, the fifteen-day reminder alarm, and where the
 * reminder notification leads. Each test first seeds stored values through TinyDB, PreferenceData
 * or PrefUtils and the shadowed telephony, location and SMS services, then builds activities or
 * services and reads the results through Host's looper and started-intent helpers.
 */
package com.jalnerel.phoneoptimizer;

import static com.jalnerel.phoneoptimizer.Host.app;
import static com.jalnerel.phoneoptimizer.Host.idle;
import static com.jalnerel.phoneoptimizer.Host.shows;
import static com.jalnerel.phoneoptimizer.Host.startedServices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;

import com.jalnerel.phoneoptimizer.appslock.receivers.ShowNotification;
import com.jalnerel.phoneoptimizer.appslock.util.PrefUtils;
import com.jalnerel.phoneoptimizer.locationtracker.LocationService;
import com.jalnerel.phoneoptimizer.locationtracker.MainActivity;
import com.jalnerel.phoneoptimizer.locationtracker.PreferenceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FindMyCellTest {
    /**
     * The tests rely on this seeing the same stored values that the app's screens read and write.
     */
    private final TinyDB tinyDB = new TinyDB(app());

    private static void simNumber(String number) {
        // Sets the line-1 number that the shadowed TelephonyManager reports, which the code under
        // test treats as the current SIM number.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
    }

    /** A later start of the main screen, past the first-run dialogs. */
    private void startMainScreen() {
        // With the privacy check already marked done, GettingStarted skips the privacy and terms
        // dialogs.
        tinyDB.putBoolean(Constant.bolPrivacyChecked, true);
        Robolectric.buildActivity(GettingStarted.class).setup();
        // Runs main-looper work posted during startup, so any text, alarm or service start it
        // posts has happened before the caller asserts.
        idle();
    }

    @Test
    public void findMyCellTurnsTrackingAndTheSimAlertOn() {
        simNumber("5550111");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shows(activity.getWindow().getDecorView(), "No location recorded yet"));

        ((CheckBox) activity.findViewById(R.id.cbTracking)).setChecked(true);
        assertTrue(PreferenceData.getfindmycell(activity));
        // startedServices drains the queue, so a list holding only LocationService means checking
        // the box started it and no other service was started earlier in this test.
        assertEquals(List.of(LocationService.class.getName()), startedServices());

        ((CheckBox) activity.findViewById(R.id.cbSimAlert)).setChecked(true);
        assertTrue(tinyDB.getBoolean(Constant.bolGetSimChangeAlerts));
        // The number stored here is the baseline that a later start of the main screen compares
        // the SIM against.
        assertEquals("5550111", tinyDB.getString(Constant.mCurrentSimNumber));
    }

    @Test
    public void locationServiceRecordsWhereThePhoneIs() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildService(LocationService.class).create();

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(51.5);
        location.setLongitude(-0.12);
        shadowOf(locationManager).simulateLocation(location);
        // Runs any main-looper callbacks that the simulated fix triggered.
        idle();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A screen built after the fix reads it back from storage, with 51.5 and -0.12 shown
        // exactly as given.
        assertTrue(shows(activity.getWindow().getDecorView(), "Last location: 51.5, -0.12"));
    }

    @Test
    public void mainScreenTextsTheRecoveryNumberWhenTheSimChanged() {
        // The recovery number goes through PrefUtils, a different store from TinyDB.
        new PrefUtils(app()).put(R.string.pref_key_recovery_number, "5550100");
        tinyDB.putBoolean(Constant.bolGetSimChangeAlerts, true);
        // Stored and current numbers are both 5550111, so the first start must send nothing.
        tinyDB.putString(Constant.mCurrentSimNumber, "5550111");
        simNumber("5550111");
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        startMainScreen();
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

        // The reported number 5550222 now differs from the stored 5550111, so the second start
        // texts the SIM_Change_Alert string to 5550100.
        simNumber("5550222");
        startMainScreen();
        assertEquals("5550100", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals(app().getString(R.string.SIM_Change_Alert), shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }

    @Test
    public void mainScreenRemindsOfTheSimAlertEveryFifteenDaysAndStartsTracking() {
        // With tracking on before startup, the main screen starts LocationService by itself.
        PreferenceData.setfindmycell(app(), true);
        startMainScreen();
        assertTrue(startedServices().contains(LocationService.class.getName()));

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The reminder repeats every 15 × 24 × 60 × 60 × 1000 = 1,296,000,000 ms.
        assertEquals(15L * 24 * 60 * 60 * 1000, alarm.getIntervalMs());
        assertEquals(ShowNotification.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void reminderNotificationOpensFindMyCell() {
        // Runs the service's create and start steps directly, without waiting for the alarm.
        Robolectric.buildService(ShowNotification.class).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("SIM change alert is off", notification.extras.getString(Notification.EXTRA_TITLE));
        // Tapping the notification opens the location tracker's MainActivity, not the app's main
        // screen.
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
