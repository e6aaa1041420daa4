/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members this app calls. */
package com.google.android.gms.ads;

import android.content.Context;

/** No ad is ever loaded, so isLoaded() stays false and show() has nothing to show. */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
