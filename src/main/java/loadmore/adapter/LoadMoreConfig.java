/*
 * Holds the settings for a load-more setup: the RecyclerView, which is required and set only by
 * the constructor, plus a listener, a threshold and the loading and error row factories, which
 * stay null or zero until assigned.
 */
package loadmore.adapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import loadmore.api.LoadMoreListener;
import loadmore.items.ErrorItemFactory;
import loadmore.items.LoadingItemFactory;

public final class LoadMoreConfig {
    public final RecyclerView recyclerView;
    public LoadMoreListener adapterListener;
    public int threshold;
    public LoadingItemFactory loadingItem;
    public ErrorItemFactory errorItem;

    public LoadMoreConfig(RecyclerView recyclerView) {
        if (recyclerView == null) {
            Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
            throw null;
        } else {
            this.recyclerView = recyclerView;
        }
    }
}
