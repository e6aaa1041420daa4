/*
 * Opens a swipeable pager over the path list passed in the "photos" extra and jumps to the page in
 * the "position" extra, 0 when that extra is absent. The shared ImageLoader singleton gets a
 * default configuration here only if no earlier screen has initialised it, so a configuration set
 * elsewhere is kept.
 */
package com.jalnerel.phoneoptimizer.gallerylocker;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.jalnerel.phoneoptimizer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * Pages through the hidden pictures, starting at the one chosen.
 */
public class ImageDetail extends AppCompatActivity {
    /** False: the pager's entries are plain file paths, not URIs. */
    public static boolean fullPath = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        List<String> photos = getIntent().getStringArrayListExtra("photos");
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter(this, photos));
        // Set after the adapter so the pager already knows its page count; ViewPager clamps an
        // index past the end to the last page.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
