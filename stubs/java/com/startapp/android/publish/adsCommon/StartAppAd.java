/* Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): only the members this app calls. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public static void disableSplash() {
    }

    public static void onBackPressed(Context context) {
    }
}
