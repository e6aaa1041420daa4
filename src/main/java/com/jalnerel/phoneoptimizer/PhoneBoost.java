/*
 * Lists the running processes of other apps, each with its label, icon and memory use. On Boost it
 * asks the system to kill the background processes of every package in them, then rebuilds the
 * list. mProcesses holds exactly the processes behind the rows on screen, in the same order, and
 * showRunningApps refills it, so Boost acts on what the user last saw.
 */
package com.jalnerel.phoneoptimizer;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Debug;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.jalnerel.phoneoptimizer.adapters.ContactGroup;
import com.jalnerel.phoneoptimizer.adapters.GroupAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the running apps with their memory and stops their background processes on Boost.
 */
public class PhoneBoost extends AppCompatActivity {
    private ActivityManager mActivityManager;
    /**
     * Only showRunningApps fills this, one entry per row.
     */
    private List<ActivityManager.RunningAppProcessInfo> mProcesses = new ArrayList<>();
    private ListView lvRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost);
        mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        lvRunning = (ListView) findViewById(R.id.lvRunning);
        showRunningApps();

        findViewById(R.id.btnBoost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This counts processes, not packages: a process that carries several packages
                // still adds one.
                int stopped = 0;
                for (ActivityManager.RunningAppProcessInfo process : mProcesses) {
                    for (String packageName : process.pkgList) {
                        mActivityManager.killBackgroundProcesses(packageName);
                    }
                    // The count goes up whether or not the system actually ended anything, so the
                    // toast reports attempts.
                    stopped++;
                }
                Toast.makeText(PhoneBoost.this, stopped + " apps stopped", Toast.LENGTH_SHORT).show();
                // Querying again drops the rows of processes that really ended.
                showRunningApps();
            }
        });
    }

    /**
     * One row per running process of another app, with its label, icon and memory (PSS).
     */
    private void showRunningApps() {
        PackageManager pm = getPackageManager();
        List<ContactGroup> rows = new ArrayList<>();
        // Cleared before the query so that Boost never acts on processes from an earlier listing.
        mProcesses.clear();
        // On newer platform versions this may return only this app's own processes, which the
        // filter below skips, so the list can be empty.
        List<ActivityManager.RunningAppProcessInfo> running = mActivityManager.getRunningAppProcesses();
        if (running != null) {
            for (ActivityManager.RunningAppProcessInfo process : running) {
                // Skips processes with no package, and those whose first package is this app, so
                // Boost never targets itself.
                if (process.pkgList == null || process.pkgList.length == 0
                        || process.pkgList[0].equals(getPackageName())) {
                    continue;
                }
                String memory = "";
                Debug.MemoryInfo[] info = mActivityManager.getProcessMemoryInfo(new int[]{process.pid});
                if (info != null && info.length > 0) {
                    // getTotalPss is in kilobytes, so it is scaled to bytes for formatSize. For
                    // example, 20480 KB becomes 20971520 bytes and shows as "20.00 MB".
                    memory = Size.formatSize(info[0].getTotalPss() * 1024L);
                }
                try {
                    ApplicationInfo app = pm.getApplicationInfo(process.pkgList[0], 0);
                    rows.add(new ContactGroup(pm.getApplicationLabel(app).toString(), pm.getApplicationIcon(app), memory));
                } catch (PackageManager.NameNotFoundException e) {
                    // A package that cannot be resolved still gets a row, named by its process and
                    // with no icon, so rows and mProcesses stay aligned.
                    rows.add(new ContactGroup(process.processName, null, memory));
                }
                mProcesses.add(process);
            }
        }
        lvRunning.setAdapter(new GroupAdapter(this, R.layout.group_list_row, rows));
    }
}
