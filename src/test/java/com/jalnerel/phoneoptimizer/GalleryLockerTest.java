/*
 * Robolectric tests of the gallery locker. They cover hiding a chosen picture from external
 * storage, listing hidden pictures and paging through them, reporting a picture that cannot load,
 * and the splash screen choosing between the menu and the disclosure. External storage is marked
 * mounted before each test, and picture() places real PNG content from the source tree. menu()
 * opens MenuActivity, taps a media button and then an icon in the resulting dialog. Tests then
 * follow each started intent into the next activity built with it.
 */
package com.jalnerel.phoneoptimizer;

import static com.jalnerel.phoneoptimizer.Host.app;
import static com.jalnerel.phoneoptimizer.Host.idleUntil;
import static com.jalnerel.phoneoptimizer.Host.latestDialog;
import static com.jalnerel.phoneoptimizer.Host.nextStartedActivity;
import static com.jalnerel.phoneoptimizer.Host.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalnerel.phoneoptimizer.gallerylocker.ImageDetail;
import com.jalnerel.phoneoptimizer.gallerylocker.MainActivityGalleryLocker;
import com.jalnerel.phoneoptimizer.gallerylocker.MenuActivity;
import com.jalnerel.phoneoptimizer.gallerylocker.Preferences;
import com.jalnerel.phoneoptimizer.gallerylocker.SaveToStorageUtil;
import com.jalnerel.phoneoptimizer.gallerylocker.SplashActivity;
import com.jalnerel.phoneoptimizer.gallerylocker.TattoGallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryLockerTest {
    private File storage;

    @Before
    public void mountStorage() {
        // Marks external storage as mounted so the app treats it as usable; its root holds all the
        // files the tests create.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storage = Environment.getExternalStorageDirectory();
    }

    private static File picture(File folder, String name) throws Exception {
        // Creates missing parent folders so pictures can be placed at any depth.
        folder.mkdirs();
        File file = new File(folder, name);
        // Copies a real PNG, so image loading works; the relative path assumes the tests run from
        // the module folder.
        Files.copy(Paths.get("src/main/res/drawable/wifi.png"), file.toPath());
        return file;
    }

    /** Taps a media button of the menu, then the given icon of its dialog. */
    private static void menu(int mediaButton, int icon) {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(mediaButton).performClick();
        latestDialog().findViewById(icon).performClick();
        // Picking an icon must also close the dialog.
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void addHidesTheChosenFilesOfThatType() throws Exception {
        File top = picture(storage, "beach.jpg");
        picture(new File(storage, "DCIM"), "party.png");
        picture(new File(storage, "DCIM/deeper"), "missed.jpg");
        new File(storage, "song.mp3").createNewFile();
        menu(R.id.btnImage, R.id.btnAdd);
        // The chosen media type is kept in a static field, here "images".
        assertEquals("images", MainActivityGalleryLocker.type);
        assertEquals(MainActivityGalleryLocker.class.getName(), nextStartedActivity());

        MainActivityGalleryLocker activity = Robolectric.buildActivity(MainActivityGalleryLocker.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lvList);
        assertEquals(2, list.getAdapter().getCount());
        // List order is not fixed, so the index of beach.jpg is looked up first.
        int beach = "beach.jpg".equals(list.getAdapter().getItem(0)) ? 0 : 1;
        // Builds the row and clicks it, which selects beach.jpg for hiding.
        list.performItemClick(list.getAdapter().getView(beach, null, list), beach, beach);
        activity.findViewById(R.id.btnHide).performClick();

        // Hiding reports the count, removes the original and leaves a copy in the hidden folder.
        assertEquals("1 files hidden", ShadowToast.getTextOfLatestToast());
        assertFalse(top.exists());
        assertTrue(new File(SaveToStorageUtil.getRealFolderFile(), "beach.jpg").exists());
        // The list then holds only the picture that was not hidden.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("party.png", list.getAdapter().getItem(0));
    }

    @Test
    public void featureShowsTheHiddenPicturesInAPager() throws Exception {
        picture(SaveToStorageUtil.getRealFolderFile(), "beach.jpg");
        new File(SaveToStorageUtil.getRealFolderFile(), "song.mp3").createNewFile();
        menu(R.id.btnImage, R.id.btnFeature);
        Intent gallery = shadowOf(app()).getNextStartedActivity();
        assertEquals("image", gallery.getStringExtra("type"));

        // Built with the started intent, so its extras reach the gallery.
        TattoGallery activity = Robolectric.buildActivity(TattoGallery.class, gallery).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lvList);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Tapping the row starts ImageDetail; its intent is passed on unchanged.
        Intent detail = shadowOf(app()).getNextStartedActivity();

        ImageDetail pages = Robolectric.buildActivity(ImageDetail.class, detail).setup().get();
        ViewPager pager = (ViewPager) pages.findViewById(R.id.pager);
        assertEquals(1, pager.getAdapter().getCount());
        ImageView image = (ImageView) pager.getChildAt(0).findViewById(R.id.imageView);
        // The drawable appears only after the image is loaded, so the test waits up to 10 s.
        assertTrue(idleUntil(() -> image.getDrawable() != null, 10000));
    }

    @Test
    public void pictureThatCannotBeLoadedIsReported() throws Exception {
        // A path to a file that is never created.
        ArrayList<String> photos = new ArrayList<>(List.of(new File(SaveToStorageUtil.getRealFolderFile(), "gone.jpg").getPath()));
        // "photos" is the extra from which ImageDetail takes its list of paths.
        Robolectric.buildActivity(ImageDetail.class, new Intent(app(), ImageDetail.class).putStringArrayListExtra("photos", photos)).setup();
        assertTrue(idleUntil(() -> shows(latestDialog(), "could not be loaded"), 10000));
    }

    @Test
    public void splashStartsTheMenuOrShowsTheDisclosureFirst() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // By default, the splash starts nothing until Start is tapped.
        assertEquals(null, nextStartedActivity());
        splash.findViewById(R.id.btnStart).performClick();
        assertEquals(MenuActivity.class.getName(), nextStartedActivity());
        assertTrue(splash.isFinishing());

        // With the show flag cleared, the splash sends the user to Disclosure as soon as it opens.
        Preferences.setShow(app(), false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(Disclosure.class.getName(), nextStartedActivity());
    }
}
