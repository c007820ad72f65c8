package app.feed.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Keeps the fragment it was created for.
 */
public final class FragmentRefreshListener implements SwipeRefreshLayout.b_2 {
	public final FeedFragment fragment;

	public FragmentRefreshListener(FeedFragment fragment) {
		this.fragment = fragment;
	}
}
