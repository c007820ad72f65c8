// Stand-in for Kotlin's null-check helpers under the short names the code calls; hands on to kotlin.jvm.internal.Intrinsics.
package g.e.b;

public class Intrinsics {

    /** A null found where a value was asserted. */
    public static void a() {
        kotlin.jvm.internal.Intrinsics.throwNpe();
    }

    /** A parameter declared non-null was null. */
    public static void a(String parameterName) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, parameterName);
    }

    /** The value of a platform-typed expression must not be null. */
    public static void a(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
