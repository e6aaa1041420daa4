/*
 * Robolectric tests of the GettingStarted home screen. They cover the first-run chain of privacy,
 * terms, disclosure and Find My Cell dialogs and the TinyDB flags each answer sets. Once
 * disclosure is declined for good, startup goes straight to a CustomDialogClass dialog. Further
 * tests check the fast-charging toggle and that each link, drawer item and button starts its
 * screen. start() builds the activity and runs the main looper so dialogs posted during startup
 * are showing. press() taps a button on the newest dialog, so each assertion depends on the order
 * in which the dialogs appear.
 */
package com.jalnerel.phoneoptimizer;

import static com.jalnerel.phoneoptimizer.Host.idle;
import static com.jalnerel.phoneoptimizer.Host.latestDialog;
import static com.jalnerel.phoneoptimizer.Host.nextStartedActivity;
import static com.jalnerel.phoneoptimizer.Host.press;
import static com.jalnerel.phoneoptimizer.Host.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.view.View;

import com.jalnerel.phoneoptimizer.appslock.ui.CustomDialogClass;
import com.jalnerel.phoneoptimizer.fastcharging.ChargingActivity;
import com.jalnerel.phoneoptimizer.fastcharging.Preferences;
import com.jalnerel.phoneoptimizer.gallerylocker.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GettingStartedTest {

    private final TinyDB tinyDB = new TinyDB(Host.app());

    private GettingStarted start() {
        GettingStarted activity = Robolectric.buildActivity(GettingStarted.class).setup().get();
        // Lets dialogs posted during startup appear before latestDialog is read.
        idle();
        return activity;
    }

    @Test
    public void firstRunShowsPrivacyTermsDisclosureThenFindMyCell() {
        start();
        assertTrue(shows(latestDialog(), "Privacy Policy"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shows(latestDialog(), "Terms of Service"));
        // Accepting both privacy and terms sets bolPrivacyChecked.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(tinyDB.getBoolean(Constant.bolPrivacyChecked));
        assertTrue(shows(latestDialog(), Host.app().getString(R.string.disclosure_text)));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shows(latestDialog(), "Find My Cell"));

        // Accepting Find My Cell opens the location tracker and sets nevershowFindmyCell.
        // neverShowAgian stays false because the disclosure was accepted, not declined.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(com.jalnerel.phoneoptimizer.locationtracker.MainActivity.class.getName(), nextStartedActivity());
        assertTrue(tinyDB.getBoolean(Constant.nevershowFindmyCell));
        assertFalse(tinyDB.getBoolean(Constant.neverShowAgian));
    }

    @Test
    public void laterStartShowsDisclosureAgainUntilNeverShowAgain() {
        // With the privacy check done, the first dialog is the disclosure.
        tinyDB.putBoolean(Constant.bolPrivacyChecked, true);
        start();
        assertTrue(shows(latestDialog(), Host.app().getString(R.string.disclosure_text)));
        // Declining the disclosure sets neverShowAgian, so it is not shown on later starts.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(tinyDB.getBoolean(Constant.neverShowAgian));
        assertTrue(shows(latestDialog(), "Find My Cell"));
        // Declining Find My Cell leads to the CustomDialogClass dialog and leaves
        // nevershowFindmyCell false.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(latestDialog() instanceof CustomDialogClass);
        assertFalse(tinyDB.getBoolean(Constant.nevershowFindmyCell));
    }

    @Test
    public void afterNeverShowAgainAsksForThePasswordAndTogglesFastCharging() {
        tinyDB.putBoolean(Constant.bolPrivacyChecked, true);
        // With both flags set, startup goes straight to the CustomDialogClass dialog.
        tinyDB.putBoolean(Constant.neverShowAgian, true);
        GettingStarted activity = start();
        assertTrue(latestDialog() instanceof CustomDialogClass);

        View toggle = activity.findViewById(R.id.fastcharging);
        // Each click flips the stored fast-charging status and shows a matching toast.
        toggle.performClick();
        assertTrue(Preferences.getFastChargingStatus(activity));
        assertEquals("Fast Charging Enabled!", ShadowToast.getTextOfLatestToast());
        toggle.performClick();
        assertFalse(Preferences.getFastChargingStatus(activity));
        assertEquals("Fast Charging Disabled!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksAndDrawerOpenTheirScreens() {
        tinyDB.putBoolean(Constant.nevershowFindmyCell, true);
        GettingStarted activity = start();
        // Pairs of view id and the activity its click must start. btngetstart starts this
        // package's MainActivity, while btnfindmycell starts the location tracker's.
        Object[][] links = {
                {R.id.tvFeedBack, GetUserFeedback.class}, {R.id.tvContactus, GetContactUsResponse.class},
                {R.id.tvDisclosure, Disclosure.class}, {R.id.tvPrivacyPolicy, PrivacyPolicy.class},
                {R.id.tvTOS, TermOfService.class}, {R.id.ivAboutUs, AboutUs.class}, {R.id.hide, MenuActivity.class},
                {R.id.ivAppsLock, com.jalnerel.phoneoptimizer.appslock.ui.MainActivityAppslock.class},
                {R.id.ivFastCharging, ChargingActivity.class}, {R.id.btngetstart, MainActivity.class},
                {R.id.btnfindmycell, com.jalnerel.phoneoptimizer.locationtracker.MainActivity.class}};
        for (Object[] link : links) {
            activity.findViewById((Integer) link[0]).performClick();
            // nextStartedActivity removes the intent it returns, so each click is checked against
            // its own start.
            assertEquals(((Class<?>) link[1]).getName(), nextStartedActivity());
        }

        NavigationView drawer = (NavigationView) activity.findViewById(R.id.left_drawer);
        Object[][] items = {
                {R.id.contactus, GetContactUsResponse.class}, {R.id.feedback, GetUserFeedback.class},
                {R.id.privacy, PrivacyPolicy.class}, {R.id.tos, TermOfService.class}, {R.id.info, Disclosure.class}};
        for (Object[] item : items) {
            // Runs the item's handler as if it had been tapped in the drawer.
            drawer.getMenu().performIdentifierAction((Integer) item[0], 0);
            assertEquals(((Class<?>) item[1]).getName(), nextStartedActivity());
        }
        // The exit item finishes the home screen.
        drawer.getMenu().performIdentifierAction(R.id.exit, 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void findMyCellButtonAsksFirstUntilRegistered() {
        GettingStarted activity = start();
        activity.findViewById(R.id.btnfindmycell).performClick();
        // Without nevershowFindmyCell, the button shows the Find My Cell dialog and starts
        // nothing.
        assertTrue(shows(latestDialog(), "Find My Cell"));
        assertEquals(null, nextStartedActivity());
    }

    @Test
    public void infoScreensShowTheirTexts() {
        // Each info screen paired with a string resource it must show; AboutUs is checked for the
        // app name.
        Object[][] screens = {{Disclosure.class, R.string.disclosure_text}, {TermOfService.class, R.string.tos_text},
                {PrivacyPolicy.class, R.string.privacy_policy_text}, {AboutUs.class, R.string.app_name}};
        for (Object[] screen : screens) {
            // The cast from Object to an Activity class cannot be checked at compile time.
            @SuppressWarnings("unchecked")
            android.app.Activity activity = Robolectric.buildActivity((Class<android.app.Activity>) screen[0]).setup().get();
            assertTrue(shows(activity.getWindow().getDecorView(), activity.getString((Integer) screen[1])));
        }
    }
}
