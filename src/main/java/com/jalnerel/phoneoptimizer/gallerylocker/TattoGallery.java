/*
 * Scans only the top level of the hidden folder and fills two parallel lists, full paths and bare
 * names, so a tapped row's index also indexes the path list handed to the viewer. The kind filter
 * is the same suffix test the locker screen uses.
 */
package com.jalnerel.phoneoptimizer.gallerylocker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalnerel.phoneoptimizer.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The hidden files of the type given in the "type" extra; a picture opens in ImageDetail.
 */
public class TattoGallery extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Needed whenever the hidden folder holds a file: without the extra, type is null and
        // isOfType throws on type.startsWith.
        final String type = getIntent().getStringExtra("type");

        final ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable, leaving both lists empty.
        File[] files = SaveToStorageUtil.getRealFolderFile().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && MainActivityGalleryLocker.isOfType(file.getName(), type)) {
                    paths.add(file.getAbsolutePath());
                    names.add(file.getName());
                }
            }
        }

        ListView lvHidden = (ListView) findViewById(R.id.lvList);
        lvHidden.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lvHidden.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the exact value "image" opens the viewer; "images" still lists pictures
                // through isOfType, but its taps open nothing.
                if ("image".equals(type)) {
                    startActivity(new Intent(TattoGallery.this, ImageDetail.class)
                            .putStringArrayListExtra("photos", paths).putExtra("position", position));
                }
            }
        });
    }
}
