package app.feed.ui;

import a.v.N;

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
        N.a(this.screen, new b.a.a.d_2[]{b.a.a.d_2.WRITE_EXTERNAL_STORAGE, b.a.a.d_2.READ_EXTERNAL_STORAGE}, 0, null, new PermissionDialogLambda(this), 6);
    }

    /**
     * b() has no action.
     */
    @Override
    public void b(View view) {
    }
}
