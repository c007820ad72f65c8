package app.feed.ui;

import android.view.View;

import com.dorviria.rocks.ui.ContactUs;

public final class BackClickListener implements View.OnClickListener {
	public final ContactUs contactUs;

	/**
	 * Called when a view has been clicked.
	 *
	 * @param v The view that was clicked.
	 */
	@Override
	public final void onClick(View v) {
		// Any click on the view acts as a back press.
		contactUs.onBackPressed();
	}

	public BackClickListener(ContactUs contactUs) {
		this.contactUs = contactUs;
	}
}
