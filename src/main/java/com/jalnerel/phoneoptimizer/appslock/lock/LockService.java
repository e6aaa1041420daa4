/*
 * Started by AppLockService with a package name, it inflates a full-screen overlay window with a
 * clock, a date and a password field. It removes the overlay once the typed text equals the stored
 * apps-lock password. mLockView also serves as the shown-state flag: a start request while it is
 * non-null keeps the current overlay, and both a correct unlock and onDestroy clear it through
 * removeLockView. Adding the overlay needs the draw-over-other-apps permission.
 */
package com.jalnerel.phoneoptimizer.appslock.lock;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnerel.phoneoptimizer.R;
import com.jalnerel.phoneoptimizer.appslock.receivers.TimeAndDateSetter;
import com.jalnerel.phoneoptimizer.appslock.util.PrefUtils;

/**
 * Lays a lock screen over the given app until the saved password is typed.
 */
public class LockService extends Service {
    private static final String EXTRA_PACKAGE = "packageName";

    private WindowManager mWindowManager;
    private View mLockView;

    public static void showCompare(Context context, String packageName) {
        context.startService(new Intent(context, LockService.class).putExtra(EXTRA_PACKAGE, packageName));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated starts while the overlay is up do not stack a second view.
        if (mLockView == null) {
            showLockView();
        }
        // NOT_STICKY: if the system kills the service, it is not recreated, so the overlay is not
        // restored.
        return START_NOT_STICKY;
    }

    private void showLockView() {
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mLockView = LayoutInflater.from(this).inflate(R.layout.lock_screen, null);
        // The overlay's time and date views get their values before the overlay is added to the
        // window.
        new TimeAndDateSetter((TextView) mLockView.findViewById(R.id.tvTime),
                (TextView) mLockView.findViewById(R.id.tvDate)).setTimeAndDate();

        final EditText etPassword = (EditText) mLockView.findViewById(R.id.etLockPassword);
        mLockView.findViewById(R.id.btnUnlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The password is read on every tap, so a password changed while the overlay is up
                // takes effect at once.
                String password = new PrefUtils(LockService.this).getString(R.string.pref_key_password);
                if (etPassword.getText().toString().equals(password)) {
                    // The view is removed before stopSelf. onDestroy calls removeLockView again,
                    // and the null check makes that second call do nothing.
                    removeLockView();
                    stopSelf();
                } else {
                    // A wrong entry clears the field and leaves the overlay in place.
                    etPassword.setText("");
                    Toast.makeText(LockService.this, "Wrong password", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // A full-screen translucent window. Flags of 0 leave it focusable, so the password field
        // can get keyboard input.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE, 0, PixelFormat.TRANSLUCENT);
        mWindowManager.addView(mLockView, params);
    }

    private void removeLockView() {
        // The null check lets both the unlock path and onDestroy call this without removing the
        // view twice.
        if (mLockView != null) {
            mWindowManager.removeView(mLockView);
            // Clearing the field lets the next start request show a fresh overlay.
            mLockView = null;
        }
    }

    @Override
    public void onDestroy() {
        removeLockView();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
