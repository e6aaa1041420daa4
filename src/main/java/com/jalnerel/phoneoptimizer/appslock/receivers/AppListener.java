/*
 * Reacts to package broadcasts by scanning storage for leftover .apk files whose names contain the
 * affected package name, and offers to delete each one through a system-alert dialog. onReceive
 * takes the package name from the intent data and passes it, with a root directory, to
 * checkDeletedAppAPK. When a package is added it may also post an install-source warning and build
 * a lock-list entry. It then posts a boost or junk notification based on the RAM percentage from
 * getCurrentRAM_Memory. setLocked writes through the editor field, which only the added-package
 * path assigns, so it must run after such a broadcast.
 */
package com.jalnerel.phoneoptimizer.appslock.receivers;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.jalnerel.phoneoptimizer.GettingStarted;
import com.jalnerel.phoneoptimizer.Junk;
import com.jalnerel.phoneoptimizer.MyNotificationManager;
import com.jalnerel.phoneoptimizer.PhoneBoost;
import com.jalnerel.phoneoptimizer.R;
import com.jalnerel.phoneoptimizer.appslock.appselect.AppListElement;
import com.jalnerel.phoneoptimizer.appslock.util.PrefUtils;

import java.io.File;

public class AppListener extends BroadcastReceiver {
   /**
    * Holds the most recently created leftover-apk dialog. Each match in checkDeletedAppAPK
    * replaces it, so only the last dialog shown is referenced.
    */
   private AlertDialog alertdialog;
   /**
    * Editor over the apps preferences. It is assigned only in the PACKAGE_ADDED branch when the
    * new-app lock alert preference is on, and is null until then.
    */
   private SharedPreferences.Editor mEditor;
   /**
    * Static, but recreated from the incoming context on every broadcast.
    */
   private static PrefUtils mPrefUtils;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must run before any branch reads preferences.
        mPrefUtils = new PrefUtils(context);
        Log.d("AppListenerReceiver", "AppListenerReceiver recevied");

        /** When apps are installed, looks for leftover apk files and shows a notification
         * if RAM usage is above 75% (boost) or above 70% (junk clean).
         *
         */
        if (intent.getAction().equals("android.intent.action.PACKAGE_INSTALL")) {

            // Scans the external storage root when it is mounted, otherwise this app's internal
            // files directory. The package name is the scheme-specific part of the data URI: for
            // example, "package:com.example.app" gives "com.example.app".
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                checkDeletedAppAPK(context, new File(Environment.getExternalStorageDirectory().toString()), intent.getData().getSchemeSpecificPart());
            } else {
                checkDeletedAppAPK(context, new File(context.getFilesDir().toString()), intent.getData().getSchemeSpecificPart());
            }

        }else if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            // isStoreVersion checks the installer of this app itself, not of the package just
            // added. The warning therefore depends only on how this app was installed, and it
            // repeats for every added package.
            if(!isStoreVersion(context)){
                MyNotificationManager mNotificationManager = new MyNotificationManager(context);
                mNotificationManager.showSmallNotification("Warning ! \n App is installed from unauthorized Source.","",new Intent(context, GettingStarted.class));
            }

            // Reads the new-app lock alert setting, falling back to the boolean resource default
            // when it is unset.
            if (mPrefUtils.getBoolean(R.string.pref_key_new_apps_lock_alert,R.bool.pref_def_new_apps_lock_alert)) {
                String packageName = intent.getData().getSchemeSpecificPart();
                PackageManager pm = context.getApplicationContext().getPackageManager();
                ApplicationInfo applicationInfo = null;
                try {
                    applicationInfo = pm.getApplicationInfo(intent.getData().getSchemeSpecificPart(), 0);
                } catch (final PackageManager.NameNotFoundException ignored) {
                }
                // Falls back to the label "(unknown)" when the lookup threw NameNotFoundException
                // and left applicationInfo null.
                final String applicationName = (applicationInfo != null ? pm.getApplicationLabel(applicationInfo) : "(unknown)").toString();
                AppListElement app = new AppListElement(applicationName,packageName,1);
                // Assigns the editor that setLocked later writes through.
                mEditor = PrefUtils.appsPrefs(context).edit();
                PrefUtils.getLockedApps(context).contains(app.packageName);
            }

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    checkDeletedAppAPK(context, new File(Environment.getExternalStorageDirectory().toString()), intent.getData().getSchemeSpecificPart());
                } else {
                    checkDeletedAppAPK(context, new File(context.getFilesDir().toString()), intent.getData().getSchemeSpecificPart());
                }

                // Each comparison and the message call getCurrentRAM_Memory afresh, so the printed
                // percentage can differ from the one tested. At 76 or more the boost notification
                // is posted, 71 to 75 gives the junk notification, and 70 or less gives none.
                if (getCurrentRAM_Memory(context) > 75) {
                    MyNotificationManager mNotificationManager = new MyNotificationManager(context);
                    Intent boosterIntent = new Intent(context, PhoneBoost.class);

                    mNotificationManager.showSmallNotification(getCurrentRAM_Memory(context) + " % " + "Ram being used " + "Tap to Boost", "", boosterIntent);
                } else if (getCurrentRAM_Memory(context) > 70) {
                    MyNotificationManager mNotificationManager = new MyNotificationManager(context);
                    Intent junkIntent = new Intent(context, Junk.class);

                    mNotificationManager.showSmallNotification("Junk Files are slowing your device. " + "Tap to Clean", "", junkIntent);
                }


            /**
         * BroadcastReceiver that listens for uninstalled apps and check their apk files in the sdcard
         * if any apk exists or not. If yes then asks the user whether apk files want to be removed
         * from the sdcard?
         **/
        } else if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                checkDeletedAppAPK(context, new File(Environment.getExternalStorageDirectory().toString()), intent.getData().getSchemeSpecificPart());

            } else {

                checkDeletedAppAPK(context, new File(context.getFilesDir().toString()), intent.getData().getSchemeSpecificPart());

            }

        } else if (intent.getAction().equals("android.intent.action.PACKAGE_CHANGED")) {

        } else if (intent.getAction().equals("android.intent.action.PACKAGE_RESTARTED")) {

        }

    }

    /**
     * Marks each given package as locked by storing true under its package name, or unlocks it by
     * removing that key. An empty varargs list does nothing. It relies on mEditor having been set
     * in onReceive; otherwise the first put or remove throws NullPointerException.
     */
    public void setLocked(boolean locked, String... packageNames) {

        Log.d("", "setLocked");

        for (String packageName : packageNames) {

            if (locked) {

                this.mEditor.putBoolean(packageName, true);

            } else {

                this.mEditor.remove(packageName);


            }
        }
    }


    /**
     * Looks only one level deep: regular files directly in dir, and regular files inside each
     * immediate subdirectory. A file matches when its name ends with ".apk" and contains pkgName
     * anywhere, so "com.a" also matches files for "com.ab". Every match opens its own dialog. A
     * null listing, from a missing or unreadable dir, means nothing is scanned.
     */
    public void checkDeletedAppAPK(Context context, File dir, final String pkgName) {
        File[] files = dir.listFiles();
        if (files != null) {
            int i = 0;
            for (i=0; i<files.length; i++) {
                if (files[i].isDirectory()) {
                    // A null result for an unreadable subfolder skips it.
                    final File[] folder = files[i].listFiles();
                    if (folder != null) {
                        for (int j=0; j<folder.length; j++) {
                            final File file;
                            // Copies the loop index into a final local so the Yes listener can
                            // find the same file when it is clicked later.
                            final int finalJ = j;
                            if (!folder[j].isDirectory() && folder[j].isFile()) {
                                file = folder[j];
                                final String name = file.getName();
                                // Example: pkgName "com.example.app" matches
                                // "com.example.app-1.apk" but not "com.example.app.zip".
                                if (name.endsWith(".apk") && name.contains(pkgName)) {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.Theme_AppCompat_Light_Dialog);
                                    builder.setTitle(context.getString(R.string.app_name));
                                    builder.setMessage("App is Removed but its file still exists in device\n Do you want to remove its apk file from device?");
                                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try{
                                                    // delete() reports failure by returning false rather
                                                    // than throwing, so a file that cannot be removed
                                                    // stays and no message is shown.
                                                    folder[finalJ].getAbsoluteFile().delete();}
                                                    catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                    builder.setNegativeButton("No",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();

                                                }
                                            });
                                    builder.setIcon(R.mipmap.ic_launcher);
                                    alertdialog = builder.create();
                                    // The receiver has no activity window, so the dialog is given
                                    // the system-alert window type in order to appear over other
                                    // apps.
                                    alertdialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                    alertdialog.show();


                                }
                            }
                        }
                    }
                } else {
                    final File file;
                    // Final copy of the outer index for the Yes listener, mirroring the subfolder
                    // branch.
                    final int finalI = i;
                    if (files[i].isFile()) {

                        file = files[i];
                        final String name = file.getName();
                        if (name.endsWith(".apk") && name.contains(pkgName)) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.Theme_AppCompat_Light_Dialog);
                            builder.setTitle(context.getString(R.string.app_name));
                            builder.setMessage("App is Removed but its file still exists in device\n Do you want to remove its apk file from device?");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try{
                                            files[finalI].getAbsoluteFile().delete();}
                                            catch (Exception e){
                                                e.printStackTrace();
                                            }
                                            dialog.dismiss();
                                        }
                                    });

                            builder.setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();

                                        }

                                    });
                            builder.setIcon(R.mipmap.ic_launcher);
                            alertdialog = builder.create();
                            alertdialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                            alertdialog.show();

                        }

                    }

                }

            }
        }
    }

    /**
     * Looks up the installer recorded for this app's own package; an empty or null name counts as
     * not a store install. Any exception is also treated as not a store install.
     */
    public static boolean isStoreVersion(final Context context) {
        try {
            // the installer is empty when the app was not installed from a store
            final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return !TextUtils.isEmpty(installer);
        } catch (final Throwable t) {
            return false;
        }
    }

    /**
     * Returns the percentage of RAM in use, truncated to an int. Sizes are reduced to whole MiB by
     * long division before the double arithmetic, so fractions of a MiB are dropped. Example:
     * totalMem 4096 MiB and availMem 1024 MiB give 3072 * 100 / 4096 = 75.0, returned as 75.
     */
    private int getCurrentRAM_Memory(Context c) {

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        double availableMegs = (mi.availMem / 1048576L) / 1024;

        double mBytesAvailable = (mi.totalMem - mi.availMem) / 1048576L;
        double percentUsed = (mBytesAvailable * 100) / (mi.totalMem / 1048576L);

        return (int) percentUsed;
    }


    }
