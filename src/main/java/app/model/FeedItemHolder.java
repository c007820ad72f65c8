package app.model;

import main.external.listing.items.entry.Entry;
import main.external.listing.items.holder.BaseHolder;

/**
 * position starts at -1 until setPosition is called.
 */
public final class FeedItemHolder extends BaseHolder {
    public Entry item;
    public int position;

    public FeedItemHolder() {
        this.position = -1;
    }

    public final void setPosition(int position) {
        this.position = position;
    }
}
