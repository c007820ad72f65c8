/*
 * Derives the status from the presenter's no-more-items and error flags, applies it to the wrapper
 * adapter, and then runs the load-more check.
 */
package loadmore.adapter;

import kotlin.jvm.internal.Intrinsics;

public final class StatusUpdateRunnable implements Runnable {
	public final LoadMorePresenter host;

	@Override
	public final void run() {
		LoadMoreStatus status = LoadMoreStatus.Companion.fromFlags(LoadMorePresenter.isNoMoreItems(this.host),
				LoadMorePresenter.isError(this.host));
		LoadMoreAdapter adapter = LoadMorePresenter.getWrapperAdapter(this.host);
		// The wrapper adapter must already exist when this runs. A null one throws.
		if (adapter == null) {
			Intrinsics.throwNpe();
			throw null;
		}

		adapter.setStatus(status);
		LoadMorePresenter.checkLoadMore(this.host);
	}

	public StatusUpdateRunnable(LoadMorePresenter host) {
		this.host = host;
	}
}
