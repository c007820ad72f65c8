// Stand-in for the download manager's listener interface (the library is not served).
package downloadmanager;

/** Told on the main thread what happens to a download; id is the number the request's start() returned. */
public interface DownloadStatusListener {
    /** Queued, not yet started (the stand-in never reports this). */
    void onQueued(int id, int reason, int downloadedBytes);

    /** Paused (the stand-in never pauses). */
    void onPaused(int id, DownloadError reason, int downloadedBytes, int totalBytes);

    /** Finished: the file is complete and stored under the request's id. */
    void onCompleted(int id);

    /** Failed for reason; the partial file is removed. */
    void onFailed(int id, DownloadError reason, int downloadedBytes, int totalBytes);

    /** Cancelled through cancel(id); the partial file is removed. */
    void onCanceled(int id, int downloadedBytes);

    /** Progress: percent 0..100, total bytes and seconds left (-1 when the size is not known), bytes per second. */
    void onProgress(int percent, int totalBytes, int etaSeconds, float bytesPerSecond);
}
