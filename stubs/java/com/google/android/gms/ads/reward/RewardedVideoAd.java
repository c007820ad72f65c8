// Stand-in for Google Mobile Ads' reward.RewardedVideoAd (play-services-ads, not served; an interface there):
// no ad is ever served here, so one is loaded only when a test's own call makes it so; showing a loaded
// ad then calls the listener on the main thread as the SDK does.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean rewardOnShow = true;

    /** Made by MobileAds.getRewardedVideoAdInstance. */
    public RewardedVideoAd() {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** Asks for an ad; none is served here, so nothing loads and the listener hears nothing. */
    public void loadAd(String adUnitId, AdRequest request) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows a loaded ad once: opened, started, then (if the user watches to the end) completed and
     * rewarded, then closed, each on the main thread after this call returns.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final boolean rewarded = rewardOnShow;
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            RewardedVideoAdListener l = listener;
            if (l == null) {
                return;
            }
            l.onRewardedVideoAdOpened();
            l.onRewardedVideoStarted();
            if (rewarded) {
                l.onRewardedVideoCompleted();
                l.onRewarded(new RewardItem() { });
            }
            l.onRewardedVideoAdClosed();
        });
    }

    public void destroy(Context context) {
        listener = null;
        loaded = false;
    }

    /** Test hook: makes an ad loaded, as if the server had served one; tells the listener so. */
    public void setLoadedForTest(boolean loaded) {
        this.loaded = loaded;
        if (loaded && listener != null) {
            listener.onRewardedVideoAdLoaded();
        }
    }

    /** Test hook: whether the next shown ad is watched to the end (rewarded) or closed early. */
    public void setRewardOnShowForTest(boolean rewardOnShow) {
        this.rewardOnShow = rewardOnShow;
    }
}
