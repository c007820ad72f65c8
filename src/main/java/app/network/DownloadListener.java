/*
 * Receives the status events for one controller's download, records the latest state in status,
 * and mirrors the state on the controller's button. Progress events raise controller.progress and
 * redraw the button. Cancel, failure and completion reset the button to idle and call
 * checkDownloaded(false), which either reports the saved file or releases the controller.
 * Completion also sends a "download" view-count request for the item, and CancelCallback discards
 * its result. Every callback reads the controller's fields at the time it runs, so events that
 * arrive after release find a null button and skip the drawing.
 */
package app.network;

import downloadmanager.DownloadError;
import downloadmanager.DownloadStatus;
import downloadmanager.DownloadStatusListener;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadListener implements DownloadStatusListener {

    public final DownloadController controller;
    /**
     * Starts as NONE; each callback overwrites it with the matching status.
     */
    public DownloadStatus status;

    public DownloadListener(DownloadController controller) {
        this.controller = controller;
        this.status = DownloadStatus.NONE;
    }

    @Override
    public void onCanceled(int id, int errorCode) {

        this.status = DownloadStatus.CANCELED;
        if (controller.progressView != null) {
            controller.progressView.setIdle();
        }
        // After a cancel there is usually no saved record, so this call releases the controller.
        controller.checkDownloaded(false);

    }

    @Override
    public void onPaused(int id, DownloadError reason, int bytesWritten, int totalBytes) {
        // reason must be non-null, otherwise the Kotlin check throws; a pause only records the
        // state and leaves the button unchanged.
        if (reason == null) {
            Intrinsics.checkParameterIsNotNull(reason, "reason");
            throw null;
        } else {
            this.status = DownloadStatus.PAUSED;
        }
    }

    @Override
    public void onCompleted(int id) {
        this.status = DownloadStatus.SUCCESSFUL;
        if (controller.progressView != null) {
            controller.progressView.setIdle();
        }
        // With no item bound, the post id sent is the string "null".
        String viewCountPostId = String.valueOf(controller.item != null ? Integer.valueOf(controller.item.id) : null);
        // getRetrofit builds the shared client here if nothing has built it yet.
        ApiClient.getRetrofit().create(ApiService.class).incrementViewCount(viewCountPostId, "download").enqueue(new CancelCallback());
        controller.checkDownloaded(false);

    }

    @Override
    public void onFailed(int id, DownloadError reason, int state, int countTries) {
        if (reason == null) {
            Intrinsics.checkParameterIsNotNull(reason, "reason");
            throw null;
        } else {
            this.status = DownloadStatus.FAILED;
            if (controller.progressView != null) {
                controller.progressView.setIdle();
            }
            controller.checkDownloaded(false);
        }
    }

    @Override
    public void onProgress(int currentProgress, int totalProgress, int eta, float speedBps) {
        this.status = DownloadStatus.RUNNING;
        // Keeps the value from moving backwards. For example, events of 40, 35 and 60 leave
        // progress at 40, 40 and 60.
        if (currentProgress > controller.progress) {
            controller.progress = currentProgress;
        }
        // A negative total or negative remaining time makes the button indeterminate before the
        // progress is set.
        if (totalProgress < 0 || eta < 0) {
           if (controller.progressView != null) {
               controller.progressView.setIndeterminate();
           }
        }
        if (controller.progressView != null) {
            // Even after the button is switched to indeterminate, the stored progress value is
            // still passed to it.
            controller.progressView.setCurrentProgress(controller.progress);
        }
    }

    @Override
    public void onQueued(int id, int reason, int downloadedBytes) {
        // A queued event only records the state; the button is not touched.
        this.status = DownloadStatus.PENDING;
    }
}
