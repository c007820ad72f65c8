package app.network;

import kotlin.jvm.internal.Intrinsics;

/**
 * Records the latest state reported for one download and updates the controller's button;
 * completion, failure and cancel all end in checkDownloaded(false), which releases the controller
 * when no file is found.
 */
public final class DownloadListener implements f.a.a.c.b_2 {

    public final DownloadController controller;
    public f.a.a.b.b_2 status;

    public DownloadListener(DownloadController controller) {
        this.controller = controller;
        this.status = f.a.a.b.b_2.NONE;
    }

    @Override
    public void a(int id, int errorCode) {

        this.status = f.a.a.b.b_2.CANCELED;
        if (controller.progressView != null) {
            controller.progressView.l();
        }
        controller.checkDownloaded(false);

    }

    @Override
    public void b(int id, f.a.a.b.a_2 reason, int bytesWritten, int totalBytes) {
        if (reason == null) {
            Intrinsics.checkParameterIsNotNull(reason, "reason");
            throw null;
        } else {
            this.status = f.a.a.b.b_2.PAUSED;
        }
    }

    @Override
    public void a(int id) {
        this.status = f.a.a.b.b_2.SUCCESSFUL;
        if (controller.progressView != null) {
            controller.progressView.l();
        }
        // With no item bound, the id sent becomes the text "null".
        String viewCountPostId = String.valueOf(controller.item != null ? Integer.valueOf(controller.item.id) : null);
        ApiClient.getRetrofit().create(ApiService.class).incrementViewCount(viewCountPostId, "download").enqueue(new CancelCallback());
        controller.checkDownloaded(false);

    }

    @Override
    public void a(int id, f.a.a.b.a_2 reason, int state, int countTries) {
        if (reason == null) {
            Intrinsics.checkParameterIsNotNull(reason, "reason");
            throw null;
        } else {
            this.status = f.a.a.b.b_2.FAILED;
            if (controller.progressView != null) {
                controller.progressView.l();
            }
            controller.checkDownloaded(false);
        }
    }

    @Override
    public void a(int currentProgress, int totalProgress, int eta, float speedBps) {
        this.status = f.a.a.b.b_2.RUNNING;
        // Shown progress only moves forward; a lower value reported later leaves it unchanged.
        if (currentProgress > controller.progress) {
            controller.progress = currentProgress;
        }
        // A negative total or negative remaining time calls g() on the button before the progress
        // is set.
        if (totalProgress < 0 || eta < 0) {
           if (controller.progressView != null) {
               controller.progressView.g();
           }
        }
        if (controller.progressView != null) {
            controller.progressView.setCurrentProgress(controller.progress);
        }
    }

    @Override
    public void a(int id, int reason, int downloadedBytes) {
        this.status = f.a.a.b.b_2.PENDING;
    }
}
