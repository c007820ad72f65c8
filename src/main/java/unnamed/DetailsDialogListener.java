/*
 * Dialog button listener whose action code picks how the dialog closes: 0 dismisses it and 1
 * cancels it. Both then call DetailsScreen.showInterstitialAd on the stored screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.dorviria.rocks.ui.DetailsScreen;

public final class DetailsDialogListener implements DialogInterface.OnClickListener {
	public final int action;
	public final Object screen;

	@Override
	public final void onClick(DialogInterface di, int i) {
		switch (this.action) {
			case 0:
				di.dismiss();
				DetailsScreen.showInterstitialAd((DetailsScreen) this.screen);
				break;
			case 1:
				// Unlike dismiss, cancel also runs the dialog's cancel listener if one is set.
				di.cancel();
				DetailsScreen.showInterstitialAd((DetailsScreen) this.screen);
				break;
			default:
				throw null;
		}
	}

	public DetailsDialogListener(int action, Object screen) {
		this.action = action;
		this.screen = screen;
	}
}
