// Stand-in for the download manager's failure reasons (the library is not served).
package downloadmanager;

/** Why a download failed; callers compare the number {@link #code}. */
public enum DownloadError {
    /** Anything not listed below (a bad URL, a missing folder or file name). */
    UNKNOWN(0),
    /** The target folder can't be created or written. */
    WRITE_EXTERNAL_STORAGE_PERMISSION_REQUIRED(1),
    /** The server answered with an error status (for instance 404 for a missing picture). */
    HTTP_ERROR(2),
    /** No answer or the connection broke off. */
    CONNECTION_ERROR(3);

    public final int code;

    DownloadError(int code) {
        this.code = code;
    }
}
