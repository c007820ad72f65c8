package app.model;

import downloadmanager.DownloadStatusListener;
import main.external.listing.items.entry.Entry;
import main.external.listing.items.holder.BaseHolder;

/**
 * position starts at -1 until setPosition is called.
 * position is the file's size in bytes (ContentLengthTask's HEAD answer; -1 while unknown).
 */
public final class FeedItemHolder extends BaseHolder {
    public Entry item;
    public int position;
    /** The download's id, its URL and its listener. */
    public String downloadId;
    public String url;
    public DownloadStatusListener listener;

    public FeedItemHolder() {
        this.position = -1;
    }

    public final void setPosition(int position) {
        this.position = position;
    }
}
