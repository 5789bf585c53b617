// Stand-in for Google Play services' InterstitialAd: no ad ever loads, so it is never shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    /** Fails its loads the way a banner does. */
    private final AdView adView;

    public InterstitialAd(Context context) {
        adView = new AdView(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        adView.loadAd(adRequest);
    }

    public void setAdListener(AdListener adListener) {
        adView.setAdListener(adListener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
