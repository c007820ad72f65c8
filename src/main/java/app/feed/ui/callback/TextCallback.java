/*
 * Callback that receives a single String value through onText.
 */
package app.feed.ui.callback;

public interface TextCallback {
    void onText(String text);
}
