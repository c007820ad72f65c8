package main.vendor.json.support;

/**
 * The running platform's major Java version (8 for 1.8, 9, 11, 17, ...), as Gson determines it.
 */
public final class JavaVersion {
    public static final int majorVersion = com.google.gson.internal.JavaVersion.getMajorJavaVersion();

    private JavaVersion() {
    }
}
