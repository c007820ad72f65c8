/*
 * Handles the OK button of the download prompt from PermissionDialogLambda. After dismissing the
 * dialog it checks the details screen's rewarded ad. A loaded ad is shown, and an ad that is not
 * loaded leads straight to DetailsScreen.runStartDownload.
 */
package app.feed.ui;

import android.content.DialogInterface;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import com.dorviria.rocks.ui.DetailsScreen;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionDialogListener implements DialogInterface.OnClickListener {
    public final PermissionDialogLambda permissionLambda;

    public SubscriptionDialogListener(PermissionDialogLambda permissionDialogLambda) {
        this.permissionLambda = permissionDialogLambda;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        RewardedVideoAd adLoader = DetailsScreen.getAdLoader(this.permissionLambda.downloadListener.screen);
        Boolean bool = adLoader != null ? Boolean.valueOf(adLoader.isLoaded()) : null;
        // When the screen has no ad loader at all, bool is null and the click ends in a
        // NullPointerException instead of a download.
        if (bool != null) {
            if (bool.booleanValue()) {
                // The loader is fetched again before show(), and nothing happens if it is null by
                // then.
                RewardedVideoAd adLoader2 = DetailsScreen.getAdLoader(this.permissionLambda.downloadListener.screen);
                if (adLoader2 != null) {
                    adLoader2.show();
                    return;
                }
                return;
            }
            DetailsScreen.runStartDownload(this.permissionLambda.downloadListener.screen);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
