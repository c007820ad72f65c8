package app.feed.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Keeps the fragment it was created for.
 */
public final class FragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	public final FeedFragment fragment;

	public FragmentRefreshListener(FeedFragment fragment) {
		this.fragment = fragment;
	}

	/** A pull reloads from page 1, which replaces the list (later pages may load again), and ends the pull's spinner. */
	@Override
	public void onRefresh() {
		FeedFragment.setPage(this.fragment, 1);
		FeedFragment.getPaginator(this.fragment).setNoMoreItems(false);
		FeedFragment.reloadFirstPage(this.fragment);
		SwipeRefreshLayout layout = FeedFragment.getRefreshLayout(this.fragment);
		if (layout != null) {
			layout.setRefreshing(false);
		}
	}
}
