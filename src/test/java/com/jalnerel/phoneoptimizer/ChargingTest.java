/*
 * Robolectric tests for the charging screen and MonitorService. Before each test a sticky battery
 * broadcast reports 40 of 100 and charging, so any receiver registered later, by the service or
 * the screen, gets that state at once. The tests check that the monitor copies it into preferences
 * and its database, that the screen shows the level and the time left and follows later
 * broadcasts, that the quick-setting buttons cycle through their states with matching toasts, and
 * that fast charging turns off radios, sound and screen brightness.
 */
package com.jalnerel.phoneoptimizer;

import static com.jalnerel.phoneoptimizer.Host.app;
import static com.jalnerel.phoneoptimizer.Host.idle;
import static com.jalnerel.phoneoptimizer.Host.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.jalnerel.phoneoptimizer.fastcharging.BatteryInfo;
import com.jalnerel.phoneoptimizer.fastcharging.ChargingActivity;
import com.jalnerel.phoneoptimizer.fastcharging.Database;
import com.jalnerel.phoneoptimizer.fastcharging.MonitorService;

import me.tankery.lib.circularseekbar.CircularSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChargingTest {
    private ChargingActivity activity;

    /**
     * Runs before every test, so each starts at 40 percent and charging.
     */
    @Before
    public void pluggedInAtForty() {
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
    }

    /**
     * Clicks a view and checks the text of the most recent toast, which the screen uses to name
     * the new state.
     */
    private void click(int id, String toast) {
        activity.findViewById(id).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void monitorKeepsTheBatteryAndTheScreenShowsItWithTheTimeLeft() {
        Robolectric.buildService(MonitorService.class).create();
        // Lets the service's receiver get the sticky broadcast before its stored values are read.
        idle();
        BatteryInfo info = new BatteryInfo(PreferenceManager.getDefaultSharedPreferences(app()));
        assertEquals(40, info.getLevel());
        assertEquals(BatteryManager.BATTERY_STATUS_CHARGING, info.getStatus());
        Database database = new Database(app()).openRead();
        Cursor entries = database.getEntries();
        assertTrue(entries.moveToFirst());
        // Column 2 of the first entry holds the recorded level.
        assertEquals(40, entries.getInt(2));
        entries.close();
        database.close();

        activity = Robolectric.buildActivity(ChargingActivity.class).setup().get();
        assertEquals("40", ((TextView) activity.findViewById(R.id.level)).getText().toString());
        // The remaining-time text expected at 40 percent while charging.
        assertEquals("Charging Remaining time: 1h30m", ((TextView) activity.findViewById(R.id.tvchargingtime)).getText().toString());
        // Opening the screen starts MonitorService.
        assertEquals(MonitorService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void openScreenShowsTheLevelAtOnceAndFollowsIt() {
        activity = Robolectric.buildActivity(ChargingActivity.class).setup().get();
        // Runs pending main-looper work, including delivery of the sticky broadcast to the screen.
        idle();
        TextView level = (TextView) activity.findViewById(R.id.level);
        CircularSeekBar seekBar = (CircularSeekBar) activity.findViewById(R.id.seek_bar);
        assertEquals("40", level.getText().toString());
        assertEquals(40f, seekBar.getProgress(), 0.001);

        // A new sticky broadcast carrying only the level, 65, updates both the number and the seek
        // bar.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 65));
        idle();
        assertEquals("65", level.getText().toString());
        assertEquals(65f, seekBar.getProgress(), 0.001);
    }

    @Test
    public void quickTogglesCycleTheirSettings() throws Exception {
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // Known starting states make each cycle predictable: normal ringer, 15 s timeout,
        // auto-rotation on.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        Settings.System.putInt(app().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        Settings.System.putInt(app().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        activity = Robolectric.buildActivity(ChargingActivity.class).setup().get();

        // The ringer cycles normal, vibrate, silent and back to normal; each toast is checked
        // exactly as the screen spells it.
        click(R.id.btnSound, "Viberate Mode");
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        click(R.id.btnSound, "Silent Mode");
        Thread.sleep(300); // the screen sets silent once more after 100 ms
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        click(R.id.btnSound, "Sound Mode");
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        // The timeout cycles 15, 30, 60 and back to 15 seconds, stored as 15000 milliseconds.
        click(R.id.btnScreen, "30 sec");
        click(R.id.btnScreen, "60 sec");
        click(R.id.btnScreen, "15 sec");
        assertEquals(15000, Settings.System.getInt(app().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));

        // Brightness changes only this window's screenBrightness, 0.1 for low and 1.0 for full.
        click(R.id.btnBrightness, "Low Brightness");
        assertEquals(0.1f, activity.getWindow().getAttributes().screenBrightness, 0.001);
        click(R.id.btnBrightness, "Full Brightness");
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0.001);

        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is not preset, so the expected toast and final state follow whatever the starting
        // state was.
        boolean wifiWasOn = wifi.isWifiEnabled();
        click(R.id.btnWifi, wifiWasOn ? "Wifi Off" : "Wifi On");
        assertEquals(!wifiWasOn, wifi.isWifiEnabled());

        // Auto-rotation, set to 1 above, goes to 0.
        click(R.id.btnRotation, "Rotation Mode OFF");
        assertEquals(0, Settings.System.getInt(app().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));

        // Location and airplane mode only open their system settings screens.
        activity.findViewById(R.id.btnLocation).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.btnAeroPlaneMode).performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void activeFastChargingSilencesRadiosSoundAndScreen() throws Exception {
        // Wi-Fi, Bluetooth and the normal ringer are turned on first so the test can see fast
        // charging switch each one off.
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        BluetoothAdapter.getDefaultAdapter().enable();
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        activity = Robolectric.buildActivity(ChargingActivity.class).setup().get();

        activity.findViewById(R.id.btnFastCharging).performClick();
        // Confirms the dialog the fast-charging button opens by pressing its positive button.
        press(DialogInterface.BUTTON_POSITIVE);
        // Waits 300 ms of real time before checking, as the ringer test does.
        Thread.sleep(300);
        assertFalse(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(0.1f, activity.getWindow().getAttributes().screenBrightness, 0.001);
        // The connected view shows and the fast-charging button view is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.connected).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fastCharging).getVisibility());
    }
}
