// Stand-in: the second short name of Kotlin's DefaultConstructorMarker.
package g.e.b;

public final class f_2 {
}
