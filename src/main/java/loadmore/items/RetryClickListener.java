/*
 * Handles a click by clearing the presenter's error flag and then asking it to refresh.
 */
package loadmore.items;

import android.view.View;

import loadmore.adapter.LoadMorePresenter;
import loadmore.api.LoadMoreController;

public final class RetryClickListener implements View.OnClickListener {
    public final LoadMoreController paginator;

    public RetryClickListener(LoadMoreController paginator) {
        this.paginator = paginator;
    }

    @Override
    public final void onClick(View it) {
        // The controller must be a LoadMorePresenter, because it is cast to that type here.
        LoadMorePresenter presenter = (LoadMorePresenter) this.paginator;
        presenter.setError(false);
        presenter.refresh();
    }
}
