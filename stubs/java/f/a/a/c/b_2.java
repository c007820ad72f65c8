// Stand-in for the download manager's listener interface (f.a.a.c.b_2; the library is not served).
package f.a.a.c;

import f.a.a.b.a_2;

/** Told on the main thread what happens to a download; id is the number the request's d() returned. */
public interface b_2 {
    /** Queued, not yet started (the stand-in never reports this). */
    void a(int id, int reason, int downloadedBytes);

    /** Paused (the stand-in never pauses). */
    void b(int id, a_2 reason, int downloadedBytes, int totalBytes);

    /** Finished: the file is complete and stored under the request's id. */
    void a(int id);

    /** Failed for reason; the partial file is removed. */
    void a(int id, a_2 reason, int downloadedBytes, int totalBytes);

    /** Cancelled through cancel(id); the partial file is removed. */
    void a(int id, int downloadedBytes);

    /** Progress: percent 0..100, total bytes and seconds left (-1 when the size is not known), bytes per second. */
    void a(int percent, int totalBytes, int etaSeconds, float bytesPerSecond);
}
