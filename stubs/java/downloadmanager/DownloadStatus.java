// Stand-in for the download manager's status enum (the library is not served).
package downloadmanager;

/** The state of one download, as kept by id (PAUSED is reported by the library only; the stand-in never pauses). */
public enum DownloadStatus {
    NONE, PENDING, RUNNING, PAUSED, SUCCESSFUL, FAILED, CANCELED
}
