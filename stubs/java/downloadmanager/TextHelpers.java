// Stand-in for the download manager's text helpers (the library is not served).
package downloadmanager;

import java.util.Locale;

/** Small text helpers the download requests are filled with. */
public final class TextHelpers {
    private TextHelpers() {
    }

    /** True for null or empty text. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** A size in bytes as text ("512 B", "1.5 KB", "2.0 MB"); "" for an unknown (negative) size. */
    public static String formatSize(long bytes) {
        if (bytes < 0) {
            return "";
        }
        if (bytes < 1024) {
            return bytes + " B";
        }
        int unit = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }

    /** The file name of a URL: its last path segment without query; null for null or a URL ending in "/". */
    public static String fileName(String url) {
        if (url == null) {
            return null;
        }
        String path = url.replaceAll("[?#].*$", "");
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? null : name;
    }
}
