/*
 * Each refresh builds two parallel lists, models in mFiles and display names for the adapter, so
 * list row i always describes mFiles.get(i). A tap copies the ListView's check state into the
 * matching model. The hide button then renames every checked model's file into the hidden folder
 * and refreshes, which drops the moved files from the list and clears all ticks. The suffix test
 * isOfType is shared with the screen that lists hidden files.
 */
package com.jalnerel.phoneoptimizer.gallerylocker;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.jalnerel.phoneoptimizer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's files of one type ("audio", "images" or "video"); the chosen ones are hidden by
 * moving them into SaveToStorageUtil.getRealFolderFile().
 */
public class MainActivityGalleryLocker extends AppCompatActivity {
    /**
     * Static, so one value serves every instance; showFiles reads it on each refresh, so a change
     * shows up on the next one.
     */
    public static String type = "images";

    private List<RecyclerModel> mFiles = new ArrayList<>();
    private ListView lvFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_locker);
        lvFiles = (ListView) findViewById(R.id.lvList);
        lvFiles.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lvFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In multiple-choice mode the ListView has already toggled the row's check before
                // this listener runs, so the model only copies it.
                mFiles.get(position).setChecked(lvFiles.isItemChecked(position));
            }
        });
        findViewById(R.id.btnHide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int hidden = 0;
                for (RecyclerModel model : mFiles) {
                    File file = new File(model.getImage());
                    // renameTo only moves within one file system and returns false on failure;
                    // only successful moves are counted, so five ticked files with one failure
                    // report "4 files hidden".
                    if (model.isChecked() && file.renameTo(new File(SaveToStorageUtil.getRealFolderFile(), file.getName()))) {
                        hidden++;
                    }
                }
                Toast.makeText(MainActivityGalleryLocker.this, hidden + " files hidden", Toast.LENGTH_SHORT).show();
                showFiles();
            }
        });
        showFiles();
    }

    /**
     * Walks external storage as AppListener.checkDeletedAppAPK does: the top level and one folder
     * down, leaving out the hidden files' own folder.
     */
    private void showFiles() {
        mFiles.clear();
        List<String> names = new ArrayList<>();
        File hiddenFolder = SaveToStorageUtil.getRealFolderFile();
        File[] files = Environment.getExternalStorageDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                // A folder other than the hidden one is listed one level down, while anything else
                // becomes a one-element array of itself; the hidden folder and any deeper
                // subfolders then fail isFile and are skipped.
                File[] inner = file.isDirectory() && !file.equals(hiddenFolder) ? file.listFiles() : new File[]{file};
                // listFiles returns null for an unreadable folder, which is treated as empty.
                for (File candidate : inner == null ? new File[0] : inner) {
                    if (candidate.isFile() && isOfType(candidate.getName(), type)) {
                        RecyclerModel model = new RecyclerModel();
                        model.setImage(candidate.getAbsolutePath());
                        model.setposttype(type);
                        mFiles.add(model);
                        names.add(candidate.getName());
                    }
                }
            }
        }
        // Cleared so checks from the previous list don't carry over to whatever files now sit at
        // those positions.
        lvFiles.clearChoices();
        lvFiles.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }

    /**
     * Whether a file name ends as files of the given type do; "image" and "images" both mean
     * pictures.
     */
    static boolean isOfType(String name, String type) {
        // Locale.US keeps lower-casing independent of the device language, so ".JPG" always
        // becomes ".jpg".
        String lower = name.toLowerCase(Locale.US);
        String[] endings;
        if (type.startsWith("image")) {
            endings = new String[]{".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
        } else if (type.equals("audio")) {
            endings = new String[]{".mp3", ".wav", ".m4a", ".aac", ".ogg", ".amr"};
        } else {
            // Any type that is neither image-like nor exactly "audio" falls through to the video
            // endings.
            endings = new String[]{".mp4", ".3gp", ".mkv", ".avi", ".webm"};
        }
        for (String ending : endings) {
            if (lower.endsWith(ending)) {
                return true;
            }
        }
        return false;
    }
}
