// Stand-in for the download manager's stored item (f.a.a.d.a_2; the library is not served).
package f.a.a.d;

/** A finished download as stored by id. */
public final class a_2 {
    /** The file's absolute path. */
    public final String f;

    public a_2(String filePath) {
        this.f = filePath;
    }
}
