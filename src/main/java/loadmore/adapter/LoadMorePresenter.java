package loadmore.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import loadmore.api.AdapterChangeListener;
import loadmore.api.LoadMoreController;
import loadmore.api.LoadMoreListener;
import loadmore.items.ErrorItemFactory;
import loadmore.items.GridSpanConfig;
import loadmore.items.LoadingItemFactory;
import loadmore.items.SpanProvider;

/**
 * Pagination of a RecyclerView: wraps the list's adapter in a LoadMoreAdapter (footer row), watches
 * scrolling and asks its LoadMoreListener for more once the last visible item is within threshold
 * of the end, unless it is loading, out of items or in error. The list needs its layout manager and
 * adapter set before this is built.
 */
public final class LoadMorePresenter implements LoadMoreController, AdapterChangeListener {
    public final RecyclerView recyclerView;
    public final LoadMoreListener listener;
    public final int threshold;
    public final ScrollListener scrollListener;
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> userAdapter;
    public final LoadMoreAdapter wrapperAdapter;
    public final AdapterChangeObserver adapterObserver;
    /** Set only for a GridLayoutManager; holds the grid's own lookup for detaching. */
    public FooterSpanSizeLookup spanSizeLookup;
    private boolean loading;
    private boolean noMoreItems;
    private boolean error;

    /** Starts a config for the list; build with its fields and the factories' providers. */
    public static LoadMoreConfig with(RecyclerView recyclerView) {
        return new LoadMoreConfig(recyclerView);
    }

    @SuppressWarnings("unchecked")
    public LoadMorePresenter(RecyclerView recyclerView, LoadMoreListener listener, int threshold,
                             LoadingItemFactory loadingItem, ErrorItemFactory errorItem) {
        if (recyclerView == null) {
            Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
            throw null;
        } else if (listener == null) {
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            throw null;
        }
        if (recyclerView.getAdapter() == null) {
            throw new IllegalStateException("Set the RecyclerView's adapter before LoadMorePresenter");
        }
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.threshold = threshold;
        this.scrollListener = new ScrollListener(this);
        recyclerView.addOnScrollListener(this.scrollListener);

        this.userAdapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) recyclerView.getAdapter();
        this.wrapperAdapter = new LoadMoreAdapter(this.userAdapter, loadingItem, errorItem);
        this.wrapperAdapter.paginator = this;
        this.adapterObserver = new AdapterChangeObserver(this, this.wrapperAdapter);
        this.userAdapter.registerAdapterDataObserver(this.adapterObserver);
        recyclerView.setAdapter(this.wrapperAdapter);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            this.spanSizeLookup = new FooterSpanSizeLookup(grid.getSpanSizeLookup(), new GridSpanConfig(grid), this.wrapperAdapter);
            grid.setSpanSizeLookup(this.spanSizeLookup);
        }
        // first check after the caller has set its flags
        refresh();
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void setError(boolean error) {
        this.error = error;
        refresh();
    }

    @Override
    public void setNoMoreItems(boolean noMoreItems) {
        this.noMoreItems = noMoreItems;
        refresh();
    }

    /** Brings the footer in step with the flags and checks again whether to ask for more (posted). */
    public void refresh() {
        this.recyclerView.post(new StatusUpdateRunnable(this));
    }

    public static void checkLoadMore(LoadMorePresenter host) {
        // nothing is asked once the list no longer shows the wrapper (the owner detached it)
        if (host.loading || host.noMoreItems || host.error || host.recyclerView.getAdapter() != host.wrapperAdapter) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = host.recyclerView.getLayoutManager();
        int lastVisible = layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() : -1;
        int count = host.userAdapter.getItemCount();
        if (count == 0 || lastVisible >= count - 1 - host.threshold) {
            // marked before asking, so scrolling on asks nothing until loading ends
            host.loading = true;
            host.listener.onLoadMore();
        }
    }

    public static boolean isNoMoreItems(LoadMorePresenter host) {
        return host.noMoreItems;
    }

    public static boolean isError(LoadMorePresenter host) {
        return host.error;
    }

    public static LoadMoreAdapter getWrapperAdapter(LoadMorePresenter host) {
        return host.wrapperAdapter;
    }

    /** In a grid the footer row takes the whole width; other rows keep the grid's own spans. */
    public static final class FooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        public final GridLayoutManager.SpanSizeLookup userLookup;
        public final SpanProvider spanProvider;
        public final LoadMoreAdapter wrapperAdapter;

        public FooterSpanSizeLookup(GridLayoutManager.SpanSizeLookup userLookup, SpanProvider spanProvider,
                                    LoadMoreAdapter wrapperAdapter) {
            this.userLookup = userLookup;
            this.spanProvider = spanProvider;
            this.wrapperAdapter = wrapperAdapter;
        }

        @Override
        public int getSpanSize(int position) {
            return position == this.wrapperAdapter.getExtraItemPosition()
                    ? ((GridSpanConfig) this.spanProvider).spanCount : this.userLookup.getSpanSize(position);
        }
    }
}
