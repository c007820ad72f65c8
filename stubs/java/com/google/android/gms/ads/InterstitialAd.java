// Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads, not served): no ad is ever served here,
// so it is loaded only when a test's own call makes it so.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private boolean loaded;
    private int shownCount;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Asks for an ad; none is served here, so nothing loads. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows a loaded ad once; an ad that is not loaded is not shown. */
    public void show() {
        if (loaded) {
            loaded = false;
            shownCount++;
        }
    }

    /** Test hook: makes an ad loaded, as if the server had served one. */
    public void setLoadedForTest(boolean loaded) {
        this.loaded = loaded;
    }

    /** Test hook: how many times a loaded ad was shown. */
    public int getShownCountForTest() {
        return shownCount;
    }
}
