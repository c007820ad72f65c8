// Stand-in: the second short name of Kotlin's Intrinsics (see Intrinsics).
package g.e.b;

public class h_2 extends Intrinsics {
}
