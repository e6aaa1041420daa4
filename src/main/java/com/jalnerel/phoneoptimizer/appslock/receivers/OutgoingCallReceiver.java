/*
 * Watches outgoing-call broadcasts. When the dialed string equals a fixed code, it cancels the
 * call and texts the saved recovery code to the saved recovery number. The context is kept in a
 * field so sendSMS can show its toasts, and incoming ringing is only logged.
 */
package com.jalnerel.phoneoptimizer.appslock.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.jalnerel.phoneoptimizer.R;
import com.jalnerel.phoneoptimizer.appslock.util.PrefUtils;

/**
 * BroadcastReceiver that listens for outgoing calls.
 **/
public class OutgoingCallReceiver extends BroadcastReceiver {
    Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.mContext = context;

        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            // Outgoing-call broadcasts carry no call state extra, so a null state marks the
            // dialing case; any non-null state is handled as a phone-state event.
            if (state == null) {

                String outgoingNumber = intent
                        .getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                Log.i("tag", "Outgoing number : " + outgoingNumber);
                PrefUtils mPrefUtils = new PrefUtils(context);
                String Recovery_code = mPrefUtils.getString(R.string.pref_key_recovery_code);
                String Recovery_Number = mPrefUtils.getString(R.string.pref_key_recovery_number);

                if (outgoingNumber != null && outgoingNumber.equals("#12345")) {
                    Toast.makeText(mContext, "Recovery code is sent to you via sms on your saved Number", Toast.LENGTH_LONG).show();
                    // Clearing the result data cancels the dialed call, and aborting stops later
                    // receivers of this ordered broadcast from handling it.
                    setResultData(null);
                    abortBroadcast();
                       sendSMS(Recovery_Number, "your Recovery Code is " + Recovery_code);
                }
            } else {
                if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    Log.i("tag", "Incoming number : " + intent.getStringExtra("incoming_number"));
                }
            }
        }

    }

    /**
     * Sends one plain text message with no sent or delivery callbacks. The "Message Sent" toast
     * only means the request was handed to SmsManager; if an exception occurs, its message is
     * shown instead.
     */
    private void sendSMS(String recovery_number, String s) {

        try {
            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(recovery_number, null, s, null, null);
            Toast.makeText(mContext, "Message Sent", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(mContext, e.getMessage().toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }
}
