// Stand-in for the download manager's owner interface (f.a.a.c.a_2; the library is not served).
package f.a.a.c;

/** Marks a class that builds and starts download requests; it has no members. */
public interface a_2 {
}
