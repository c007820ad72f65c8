/*
 * Callback that receives a single int value through onIndex.
 */
package app.feed.ui.callback;

public interface IndexCallback {
    void onIndex(int index);
}
