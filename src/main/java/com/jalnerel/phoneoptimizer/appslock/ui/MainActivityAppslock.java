/*
 * Lists every app that has a launcher activity, each with a switch to lock or unlock it. The
 * locked state lives only in PrefUtils' locked-apps file: each row reads it when bound, and
 * setLocked writes it on a toggle. After each write the app-wide lock flag is worked out again,
 * and AppLockService is started or stopped to match. An app with several launcher activities shows
 * up once per activity, but all its rows share one lock entry.
 */
package com.jalnerel.phoneoptimizer.appslock.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.jalnerel.phoneoptimizer.R;
import com.jalnerel.phoneoptimizer.appslock.appselect.AppListElement;
import com.jalnerel.phoneoptimizer.appslock.lock.AppLockService;
import com.jalnerel.phoneoptimizer.appslock.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The launchable apps, each with a switch that locks it.
 */
public class MainActivityAppslock extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        PackageManager pm = getPackageManager();
        // MAIN plus LAUNCHER limits the list to apps that have an entry on the home screen.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppListElement> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            // The priority is always 1 here.
            apps.add(new AppListElement(info.loadLabel(pm).toString(), info.activityInfo.packageName, 1));
        }

        ((ListView) findViewById(R.id.lvList)).setAdapter(new ArrayAdapter<AppListElement>(this, R.layout.row_app_lock, apps) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Rows are recycled; a new one is inflated only when there is no view to reuse.
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.row_app_lock, parent, false);
                }
                final AppListElement app = getItem(position);
                ((TextView) view.findViewById(R.id.tvAppName)).setText(app.title);
                Switch swLock = (Switch) view.findViewById(R.id.swLock);
                // The old listener is removed before setChecked. Otherwise restoring a recycled
                // row's state would fire the previous row's listener and change another app's
                // lock.
                swLock.setOnCheckedChangeListener(null);
                // The locked-apps file is read on every bind, so the switch shows the stored
                // state.
                swLock.setChecked(PrefUtils.getLockedApps(MainActivityAppslock.this).contains(app.packageName));
                swLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean locked) {
                        setLocked(app.packageName, locked);
                    }
                });
                return view;
            }
        });
    }

    /**
     * Stores the app as AppListener.setLocked does, and keeps AppLockService running while any app
     * is locked.
     */
    private void setLocked(String packageName, boolean locked) {
        SharedPreferences.Editor editor = PrefUtils.appsPrefs(this).edit();
        if (locked) {
            // getLockedApps reads only the keys, so the stored value does not matter; removing the
            // key is what unlocks an app.
            editor.putBoolean(packageName, true);
        } else {
            editor.remove(packageName);
        }
        // commit writes synchronously, so the getLockedApps call below already sees this change.
        editor.commit();

        // Worked out from the file rather than from this one toggle, so unlocking one app keeps
        // the service running while others are still locked.
        boolean anyLocked = !PrefUtils.getLockedApps(this).isEmpty();
        new PrefUtils(this).put(R.string.pref_key_AppsLock, anyLocked);
        if (anyLocked) {
            // Starting a service that is already running only delivers another onStartCommand.
            AppLockService.start(this);
        } else {
            stopService(new Intent(this, AppLockService.class));
        }
    }
}
