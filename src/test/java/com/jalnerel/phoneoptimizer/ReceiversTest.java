/*
 * Robolectric tests of the app's manifest broadcast receivers. A low-storage broadcast posts a
 * junk-cleaner notification. An added package raises an unknown-source warning and, at high memory
 * use, a boost or junk notification. A removed package prompts to delete its leftover APK. Before
 * each test, external storage is mounted and memory use is set to 50 %. Tests read the outcome
 * through notifications(), as title and target screen, or through the latest dialog.
 */
package com.jalnerel.phoneoptimizer;

import static com.jalnerel.phoneoptimizer.Host.app;
import static com.jalnerel.phoneoptimizer.Host.idle;
import static com.jalnerel.phoneoptimizer.Host.latestDialog;
import static com.jalnerel.phoneoptimizer.Host.press;
import static com.jalnerel.phoneoptimizer.Host.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    /**
     * Data of every package broadcast sent here.
     */
    private static final Uri GAME = Uri.parse("package:com.example.game");

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 50 % is below both memory thresholds tested, so tests that expect an exact notification
        // list get no memory notification.
        usedMemory(50);
    }

    private static void usedMemory(int percent) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 1000L * 1048576;
        // Of 1000 MiB, (100 − percent) × 10 MiB stays available. For example, 80 leaves 200 MiB,
        // which is 80 % used, and 72 leaves 280 MiB, which is 72 % used.
        info.availMem = (100 - percent) * 10L * 1048576;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /** The title and the screen each posted notification opens. */
    private static List<String> notifications() {
        List<String> posted = new ArrayList<>();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // Each entry reads "title -> .ShortClassName", taken from the activity the
            // notification's content intent opens.
            posted.add(notification.extras.getString(Notification.EXTRA_TITLE) + " -> "
                    + shadowOf(notification.contentIntent).getSavedIntent().getComponent().getShortClassName());
        }
        return posted;
    }

    /**
     * Hands the intent to the receivers that the manifest registers for it. (The host keeps only the
     * actions of the manifest's filters, so its sendBroadcast drops intents that carry data.)
     */
    private static void broadcast(Intent intent) {
        // Receivers run directly on the test thread; idle then runs what they posted, such as
        // dialogs.
        for (BroadcastReceiver receiver : shadowOf(app()).getReceiversForIntent(intent)) {
            receiver.onReceive(app(), intent);
        }
        idle();
    }

    @Test
    public void lowStorageOffersTheJunkCleaner() {
        // Storage-OK and media-mounted broadcasts post nothing; only storage-low posts a
        // notification.
        broadcast(new Intent(Intent.ACTION_DEVICE_STORAGE_OK));
        broadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
        assertTrue(notifications().isEmpty());
        broadcast(new Intent(Intent.ACTION_DEVICE_STORAGE_LOW));
        assertEquals(List.of("The Device storage is low, Please fix this. -> .Junk"), notifications());
    }

    @Test
    public void addedPackageWarnsWhenNoInstallerIsRecorded() {
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, GAME));
        assertEquals(List.of("Warning ! \n App is installed from unauthorized Source. -> .GettingStarted"), notifications());
    }

    @Test
    public void addedPackageFromAStoreGetsNoWarning() {
        // Records a store installer for this app's own package name; the assertion shows that no
        // warning follows the added-package broadcast.
        app().getPackageManager().setInstallerPackageName(app().getPackageName(), "com.android.vending");
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, GAME));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void highMemoryUseOffersBoostOrJunkCleaning() {
        usedMemory(80);
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, GAME));
        // contains, not equals: no installer is recorded in this test, so the unknown-source
        // warning is posted as well.
        assertTrue(notifications().contains("80 % Ram being used Tap to Boost -> .PhoneBoost"));

        usedMemory(72);
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, GAME));
        assertTrue(notifications().contains("Junk Files are slowing your device. Tap to Clean -> .Junk"));
    }

    @Test
    public void leftoverApkIsDeletedOnYesAndKeptOnNo() throws Exception {
        // An APK named after the package, at the top of external storage.
        File top = new File(Environment.getExternalStorageDirectory(), "com.example.game.apk");
        top.createNewFile();
        broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, GAME));
        assertTrue(shows(latestDialog(), "Do you want to remove its apk file"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(top.exists());

        // A second APK, with a "-1" suffix inside the Download folder, announced by a
        // PACKAGE_INSTALL broadcast. The test presses No and expects the file to stay.
        File folder = new File(Environment.getExternalStorageDirectory(), "Download");
        folder.mkdirs();
        File inner = new File(folder, "com.example.game-1.apk");
        inner.createNewFile();
        broadcast(new Intent("android.intent.action.PACKAGE_INSTALL", GAME));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(inner.exists());
    }

    @Test
    public void noLeftoverApkNoDialog() {
        broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, GAME));
        // With no matching APK on storage, no dialog is shown.
        assertNull(latestDialog());
    }
}
