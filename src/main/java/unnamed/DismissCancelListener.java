/*
 * Dialog button listener whose action code picks dismiss (0) or cancel (1). Both then call
 * FeedFragment.showRewardedAdOf on the target.
 */
package unnamed;

import android.content.DialogInterface;

import app.feed.ui.FeedFragment;

public final class DismissCancelListener implements DialogInterface.OnClickListener {
	public final int action;
	public final Object target;

	@Override
	public final void onClick(DialogInterface di, int i) {
		switch (this.action) {
			case 0:
				di.dismiss();
				// The target is cast to FeedFragment, so it must be one.
				FeedFragment.showRewardedAdOf((FeedFragment) this.target);
				break;
			case 1:
				di.cancel();
				FeedFragment.showRewardedAdOf((FeedFragment) this.target);
				break;
			default:
				throw null;
		}
	}

	public DismissCancelListener(int action, Object target) {
		this.action = action;
		this.target = target;
	}
}
