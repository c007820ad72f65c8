package common.util;

import android.widget.Toast;

import com.dorviria.rocks.RocksApp;

/**
 * Shows a short message from anywhere, through the application's context.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    /** Shows text as a short toast; does nothing before the application has started. */
    public static void show(String text) {
        RocksApp app = RocksApp.getInstance();
        if (app != null && app.getAppContext() != null) {
            Toast.makeText(app.getAppContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
