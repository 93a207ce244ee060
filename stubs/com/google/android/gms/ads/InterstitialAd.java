// Stand-in for the Google Mobile Ads interstitial: an ad service is not rebuilt here. It takes the
// unit id and request, counts as loaded once loadAd is called, and only logs the unit id it shows.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private AdRequest request;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public boolean isLoaded() {
        // The real ad reports loaded only after its request finishes asynchronously.
        return request != null;
    }

    public void show() {
        Log.i("InterstitialAd", "showing " + adUnitId);
    }
}
