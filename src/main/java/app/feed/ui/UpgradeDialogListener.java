/*
 * Handles the OK button of the prompt built by UpgradePromptLambda for a FeedFragment. It
 * dismisses the dialog, then checks the fragment's rewarded ad. When the ad is loaded, the
 * lambda's completion callback is stored on the fragment and the ad is shown; otherwise the
 * callback runs straight away.
 */
package app.feed.ui;

import android.content.DialogInterface;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import kotlin.jvm.internal.Intrinsics;

public final class UpgradeDialogListener implements DialogInterface.OnClickListener {
    public final UpgradePromptLambda upgradeLambda;

    public UpgradeDialogListener(UpgradePromptLambda upgradePromptLambda) {
        this.upgradeLambda = upgradePromptLambda;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        RewardedVideoAd adLoader = FeedFragment.getAdLoader(this.upgradeLambda.fragment);
        // With no ad loader on the fragment, bool stays null and the click ends in a
        // NullPointerException, so neither the ad nor the callback runs.
        Boolean bool = adLoader != null ? Boolean.valueOf(adLoader.isLoaded()) : null;
        if (bool != null) {
            if (bool.booleanValue()) {
                UpgradePromptLambda lambda = this.upgradeLambda;
                FeedFragment fragment = lambda.fragment;
                // The callback is stored on the fragment before show() runs, so it is in place
                // whatever show() triggers. When isLoaded() is false, the callback runs at once.
                fragment.setDownloadCallback(lambda.callback);
                RewardedVideoAd adLoader2 = FeedFragment.getAdLoader(fragment);
                if (adLoader2 != null) {
                    adLoader2.show();
                    return;
                }
                return;
            }
            this.upgradeLambda.callback.onDone();
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
