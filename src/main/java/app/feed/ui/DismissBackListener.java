package app.feed.ui;

import android.content.DialogInterface;

import com.dorviria.rocks.ui.ContactUs;

public final class DismissBackListener implements DialogInterface.OnClickListener {
	public final ContactUs contactUs;

	/**
	 * This method will be invoked when a button in the dialog is clicked.
	 *
	 * @param dialogInterface The dialog that received the click.
	 * @param i               The button that was clicked.
	 */
	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		// The dialog is dismissed before the back press runs. Every button index i takes this same
		// path.
		dialogInterface.dismiss();
		contactUs.onBackPressed();
	}

	public DismissBackListener(ContactUs contactUs) {
		this.contactUs = contactUs;
	}
}
