// Stand-in for the download manager's owner interface (the library is not served).
package downloadmanager;

/** Marks a class that builds and starts download requests; it has no members. */
public interface DownloadOwner {
}
