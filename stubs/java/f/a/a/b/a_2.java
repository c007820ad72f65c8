// Stand-in for the download manager's failure reasons (f.a.a.b.a_2; the library is not served).
package f.a.a.b;

/** Why a download failed; callers compare the number {@link #v}. */
public enum a_2 {
    /** Anything not listed below (a bad URL, a missing folder or file name). */
    UNKNOWN(0),
    /** The target folder can't be created or written. */
    WRITE_EXTERNAL_STORAGE_PERMISSION_REQUIRED(1),
    /** The server answered with an error status (for instance 404 for a missing picture). */
    HTTP_ERROR(2),
    /** No answer or the connection broke off. */
    CONNECTION_ERROR(3);

    public final int v;

    a_2(int v) {
        this.v = v;
    }
}
