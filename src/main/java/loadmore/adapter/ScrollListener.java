/*
 * Runs the presenter's load-more check on every scroll callback, whatever the direction or
 * distance.
 */
package loadmore.adapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollListener extends RecyclerView.OnScrollListener {
	public final LoadMorePresenter host;

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// The RecyclerView argument is required even though it is not used.
		if (recyclerView == null) {
			Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
			throw null;
		} else {
			LoadMorePresenter.checkLoadMore(this.host);
		}
	}

	public ScrollListener(LoadMorePresenter host) {
		this.host = host;
	}
}
