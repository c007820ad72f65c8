/*
 * Wraps the user's adapter and adds one extra row at the end: a loading row while status is
 * LOADING, an error row while it is ERROR, and nothing for NO_MORE_ITEMS. Item count, view type,
 * holder creation and binding each test for the extra-row position first and hand every other
 * position straight to the user adapter. setStatus is the one place that switches the row and
 * triggers a full refresh. The row factories are cast to their concrete implementations before
 * use.
 */
package loadmore.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import loadmore.api.LoadMoreController;
import loadmore.items.ErrorItemFactory;
import loadmore.items.ErrorItemFactoryImpl;
import loadmore.items.LoadingItemFactory;
import loadmore.items.LoadingItemFactoryImpl;

public final class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> userAdapter;
    /**
     * Must be assigned before an error row is bound, because binding that row throws while it is
     * null.
     */
    public LoadMoreController paginator;
    public final LoadingItemFactory loadingItem;
    public final ErrorItemFactory errorItem;

    /**
     * These two view types must not match any type the user adapter returns, because
     * onCreateViewHolder checks them before asking the user adapter.
     */
    public static final int LOADING_VIEW_TYPE = 46699933;
    public static final int ERROR_VIEW_TYPE = 46699932;
    public LoadMoreStatus status;

    /**
     * Setting the status it already has does nothing, which avoids a needless full rebind.
     */
    public final void setStatus(LoadMoreStatus status) {
        if (status != null) {
            if (this.status != status) {
                this.status = status;
                // tell the observers that the whole data set changed
                this.notifyDataSetChanged();
            }

        } else {
            Intrinsics.checkParameterIsNotNull(status, "status");
            throw null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            throw null;
        } else if (this.isLoadingPosition(position)) {
            LoadingItemFactoryImpl loadingFactory = (LoadingItemFactoryImpl)this.loadingItem;
            loadingFactory.bindLoadingViewHolder(holder, position);
        } else if (this.isErrorPosition(position)) {
            ErrorItemFactory errorFactory = this.errorItem;
            LoadMoreController controller = this.paginator;
            if (controller == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            ((ErrorItemFactoryImpl) errorFactory).bindErrorViewHolder(holder, position, controller);
        } else {
            this.userAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        byte hasExtraItem;
        // Example: with 10 user items, LOADING or ERROR gives a count of 11 and NO_MORE_ITEMS
        // gives 10.
        if (this.status != LoadMoreStatus.LOADING && this.status != LoadMoreStatus.ERROR) {
            hasExtraItem = 0;
        } else {
            hasExtraItem = 1;
        }

        return hasExtraItem != 0 ? this.userAdapter.getItemCount() + 1 : this.userAdapter.getItemCount();
    }

    public final boolean isLoadingPosition(int position) {
        return this.status == LoadMoreStatus.LOADING && position == this.getExtraItemPosition();
    }

    public final boolean isErrorPosition(int position) {
        return this.status == LoadMoreStatus.ERROR && position == this.getExtraItemPosition();
    }

    // position of the loading or error row, -1 while none is shown
    public final int getExtraItemPosition() {
        byte hasExtraItem;
        if (this.status != LoadMoreStatus.LOADING && this.status != LoadMoreStatus.ERROR) {
            hasExtraItem = 0;
        } else {
            hasExtraItem = 1;
        }

        int position;
        if (hasExtraItem != 0) {
            byte counted;
            if (this.status == LoadMoreStatus.LOADING || this.status == LoadMoreStatus.ERROR) {
                counted = 1;
            } else {
                counted = 0;
            }

            // With 10 user items and an extra row, this is -1 + 11 = 10, the index just after the
            // last user item.
            position = -1 + (counted != 0 ? 1 + this.userAdapter.getItemCount() : this.userAdapter.getItemCount());
        } else {
            position = -1;
        }

        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null)
        {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            throw null;
        }

        // Loading and error holders come from the factories, and every other view type is created
        // by the user adapter.
        return viewType == LOADING_VIEW_TYPE ? ((LoadingItemFactoryImpl)this.loadingItem).createLoadingViewHolder(parent, viewType) :
                               (viewType == ERROR_VIEW_TYPE ? ((ErrorItemFactoryImpl)this.errorItem).createErrorViewHolder(parent, viewType) : this.userAdapter.onCreateViewHolder(parent, viewType));

    }

    @Override
    public int getItemViewType(int position) {
        return isLoadingPosition(position) ? LOADING_VIEW_TYPE : (isErrorPosition(position) ? ERROR_VIEW_TYPE : this.userAdapter.getItemViewType(position));
    }

    public LoadMoreAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> userAdapter, LoadingItemFactory loadingItem,
                                 ErrorItemFactory errorItem) {
        if (userAdapter == null) {
            Intrinsics.checkParameterIsNotNull(userAdapter, "userAdapter");
            throw null;
        } else if (loadingItem == null) {
            Intrinsics.checkParameterIsNotNull(loadingItem, "loadingItem");
            throw null;
        } else if (errorItem == null) {
            Intrinsics.checkParameterIsNotNull(errorItem, "errorItem");
            throw null;
        } else {
            this.userAdapter = userAdapter;
            this.loadingItem = loadingItem;
            this.errorItem = errorItem;
            // Starting in LOADING means a loading row shows from the start, so an empty user
            // adapter still reports one item.
            this.status = LoadMoreStatus.LOADING;
        }
    }
}
