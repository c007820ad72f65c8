/*
 * Callback with no arguments, used to signal that work has finished.
 */
package app.feed.ui.callback;

public interface CompletionCallback {
    void onDone();
}
