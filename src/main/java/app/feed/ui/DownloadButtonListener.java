package app.feed.ui;

import com.afollestad.assent.ActivitiesKt;

import android.view.View;

import com.github.abdularis.buttonprogress.DownloadButtonProgress;
import com.dorviria.rocks.ui.DetailsScreen;

import app.network.DownloadController;

public final class DownloadButtonListener implements DownloadButtonProgress.a_2 {
    public final DetailsScreen screen;

    public DownloadButtonListener(DetailsScreen detailsScreen) {
        this.screen = detailsScreen;
    }

    /**
     * Stops a running download. With no downloader there is nothing to cancel.
     */
    @Override
    public void c(View view) {
        DownloadController downloader = DetailsScreen.getDownloader(this.screen);
        if (downloader != null) {
            downloader.cancel();
        }
    }

    @Override
    public void a(View view) {
        // Both storage permissions are requested before PermissionDialogLambda runs.
        ActivitiesKt.askForPermissions(this.screen, new com.afollestad.assent.Permission[]{com.afollestad.assent.Permission.READ_EXTERNAL_STORAGE, com.afollestad.assent.Permission.WRITE_EXTERNAL_STORAGE}, 20, null, new PermissionDialogLambda(this));
    }

    /**
     * b() has no action.
     */
    @Override
    public void b(View view) {
    }
}
