/*
 * Reacts to the states of a progress download button on the details screen. An idle click asks for
 * storage read and write permissions and passes the result to PermissionDialogLambda, which shows
 * the download prompt. A cancel click stops the screen's current download, if there is one.
 */
package app.feed.ui;

import com.afollestad.assent.ActivitiesKt;

import android.view.View;

import com.github.abdularis.buttonprogress.DownloadButtonProgress;
import com.dorviria.rocks.ui.DetailsScreen;

import app.network.DownloadController;

public final class DownloadButtonListener implements DownloadButtonProgress.OnClickListener {
    public final DetailsScreen screen;

    public DownloadButtonListener(DetailsScreen detailsScreen) {
        this.screen = detailsScreen;
    }

    @Override
    public void onCancelButtonClick(View view) {
        // getDownloader can give null when no download exists, and the cancel is skipped then.
        DownloadController downloader = DetailsScreen.getDownloader(this.screen);
        if (downloader != null) {
            downloader.cancel();
        }
    }

    @Override
    public void onIdleButtonClick(View view) {
        // 20 is the request code passed along with the permission request.
        ActivitiesKt.askForPermissions(this.screen, new com.afollestad.assent.Permission[]{com.afollestad.assent.Permission.READ_EXTERNAL_STORAGE, com.afollestad.assent.Permission.WRITE_EXTERNAL_STORAGE}, 20, null, new PermissionDialogLambda(this));
    }

    /**
     * onFinishButtonClick() has no action.
     */
    @Override
    public void onFinishButtonClick(View view) {
    }
}
