// Stand-in for the download manager's status enum (f.a.a.b.b_2; the library is not served).
package f.a.a.b;

/** The state of one download, as kept by id (PAUSED is reported by the library only; the stand-in never pauses). */
public enum b_2 {
    NONE, PENDING, RUNNING, PAUSED, SUCCESSFUL, FAILED, CANCELED
}
