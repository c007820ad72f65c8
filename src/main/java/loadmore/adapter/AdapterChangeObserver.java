/*
 * Forwards every change event from the user adapter to the LoadMoreAdapter wrapper at the same
 * positions, then posts a StatusUpdateRunnable onto the presenter's RecyclerView. Posting, rather
 * than running inline, moves the status recalculation and load-more check to the view's message
 * queue, after the current notification has been handled. The listener must be a
 * LoadMorePresenter, because each callback casts it to that type to reach its recyclerView.
 */
package loadmore.adapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import loadmore.api.AdapterChangeListener;

public final class AdapterChangeObserver extends RecyclerView.AdapterDataObserver {
    public final AdapterChangeListener listener;
    public final LoadMoreAdapter wrapperAdapter;

    @Override
    public void onChanged() {
        this.wrapperAdapter.notifyDataSetChanged();
        ((LoadMorePresenter)this.listener).recyclerView.post(new StatusUpdateRunnable((LoadMorePresenter)this.listener));
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        // Positions pass through unchanged because the wrapper puts the user items first and its
        // extra row after them, so index k means the same item in both adapters.
        this.wrapperAdapter.notifyItemRangeInserted(positionStart, itemCount);
        ((LoadMorePresenter)this.listener).recyclerView.post(new StatusUpdateRunnable((LoadMorePresenter)this.listener));
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        this.wrapperAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        ((LoadMorePresenter)this.listener).recyclerView.post(new StatusUpdateRunnable((LoadMorePresenter)this.listener));
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        this.wrapperAdapter.notifyItemRangeChanged(positionStart, itemCount);
        ((LoadMorePresenter)this.listener).recyclerView.post(new StatusUpdateRunnable((LoadMorePresenter)this.listener));
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // RecyclerView reports moves one item at a time.
        this.wrapperAdapter.notifyItemMoved(fromPosition, toPosition);
        ((LoadMorePresenter)this.listener).recyclerView.post(new StatusUpdateRunnable((LoadMorePresenter)this.listener));
    }

    /**
     * Both arguments are required. A null one fails the Kotlin parameter check before any field is
     * assigned.
     */
    public AdapterChangeObserver(AdapterChangeListener adapterChangeListener, LoadMoreAdapter wrapperAdapter) {
        if (adapterChangeListener == null) {
            Intrinsics.checkParameterIsNotNull(adapterChangeListener, "adapterChangeListener");
            throw null;
        } else if (wrapperAdapter == null) {
            Intrinsics.checkParameterIsNotNull(wrapperAdapter, "wrapperAdapter");
            throw null;
        } else {
            this.listener = adapterChangeListener;
            this.wrapperAdapter = wrapperAdapter;
        }
    }
}
