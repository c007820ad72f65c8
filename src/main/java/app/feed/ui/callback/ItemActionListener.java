/*
 * Callback that receives the PostTitleModel an action applies to.
 */
package app.feed.ui.callback;

import app.model.PostTitleModel;

public interface ItemActionListener {

    void onItemAction(PostTitleModel model);
}
