// Stand-in for Kotlin's DefaultConstructorMarker under the short name the code uses.
package g.e.b;

public final class DefaultConstructorMarker {
}
