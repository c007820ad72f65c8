// Stand-in for the download manager's stored item (the library is not served).
package downloadmanager;

/** A finished download as stored by id. */
public final class DownloadedItem {
    /** The file's absolute path. */
    public final String filePath;

    public DownloadedItem(String filePath) {
        this.filePath = filePath;
    }
}
