/*
 * A dialog without a title that checks two fields. Only when both are non-empty does it write them
 * through PrefUtils into the default shared preferences, under three keys named by string
 * resources, and then close. An empty field gets an inline error and the dialog stays open, with
 * nothing written until both checks pass.
 */
package com.jalnerel.phoneoptimizer.appslock.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.jalnerel.phoneoptimizer.R;
import com.jalnerel.phoneoptimizer.appslock.util.PrefUtils;

/**
 * Asks for the apps lock password and the recovery number. The password is also the recovery code
 * that dialling #12345 texts to that number.
 */
public class CustomDialogClass extends Dialog {

    public CustomDialogClass(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_set_password);
        final EditText etPassword = (EditText) findViewById(R.id.etPassword);
        final EditText etRecoveryNumber = (EditText) findViewById(R.id.etRecoveryNumber);

        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = etPassword.getText().toString();
                String number = etRecoveryNumber.getText().toString();
                // The password is checked first, so when both fields are empty only the password
                // field shows an error.
                if (password.isEmpty()) {
                    etPassword.setError("enter a password");
                    return;
                }
                if (number.isEmpty()) {
                    etRecoveryNumber.setError("enter a recovery number");
                    return;
                }
                // Writes to the default preferences of the dialog's context, the same store that
                // LockService reads the password from.
                PrefUtils prefUtils = new PrefUtils(getContext());
                // Each put commits on its own, so the three values are written one after another
                // rather than as a single change.
                prefUtils.put(R.string.pref_key_password, password);
                prefUtils.put(R.string.pref_key_recovery_code, password);
                prefUtils.put(R.string.pref_key_recovery_number, number);
                Toast.makeText(getContext(), "Password saved", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }
}
