package app.feed.ui;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.dorviria.rocks.ui.ContactUs;
import com.jointz.android.font.EditTextFontRegular;

import kotlin.jvm.internal.Intrinsics;

public final class ContactSubmitEditorListener implements TextView.OnEditorActionListener {
	public final ContactUs contactUs;
	public final EditTextFontRegular subject;
	public final EditTextFontRegular message;
	public final EditTextFontRegular email;

	/**
	 * Validates the form and sends it when the send action is performed.
	 *
	 * @param v        The view that was clicked.
	 * @param actionId Identifier of the action.
	 * @param event    If triggered by an enter key, this is the event;
	 *                 otherwise, this is null.
	 * @return Return true if you have consumed the action, else false.
	 */
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the send action is handled. Other actions return false, so default editor handling
		// still applies.
		if (actionId == EditorInfo.IME_ACTION_SEND) {

			Editable subjectText = subject.getText();
			if (subjectText == null) {
				Intrinsics.throwNpe();
				throw null;
			}

			// Fields are checked in order: subject, then message, then email. The first empty one
			// shows a toast and stops.
			if (subjectText.length() == 0) {
				Toast.makeText(contactUs.getApplicationContext(), "Please enter details", Toast.LENGTH_SHORT).show();
				// Returns true even on failed validation, so the send action counts as consumed.
				return true;
			}

			Editable messageText = message.getText();
			if (messageText == null) {
				Intrinsics.throwNpe();
				throw null;
			}

			if (messageText.length() == 0) {
				Toast.makeText(contactUs.getApplicationContext(), "Please enter details", Toast.LENGTH_SHORT).show();
				return true;
			}

			Editable emailText = email.getText();
			if (emailText == null) {
				Intrinsics.throwNpe();
				throw null;
			}

			if (emailText.length() == 0) {
				Toast.makeText(contactUs.getApplicationContext(), "Please enter details", Toast.LENGTH_SHORT).show();
				return true;
			}

			// The texts are read again from the fields and turned into Strings only after all
			// checks pass.
			if (ContactUs.isValidEmailFor(contactUs, emailText)) {
				String messageValue = String.valueOf(message.getText());
				String sub = String.valueOf(subject.getText());
				ContactUs.sendFeedback(contactUs, messageValue, sub, String.valueOf(email.getText()));
				return true;
			}

			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(contactUs.getApplicationContext(), "Enter valid email!!", Toast.LENGTH_SHORT).show();
			return true;
		}

		return false;
	}

	public ContactSubmitEditorListener(ContactUs contactUs, EditTextFontRegular subject, EditTextFontRegular message, EditTextFontRegular email) {
		this.contactUs = contactUs;
		this.subject = subject;
		this.message = message;
		this.email = email;
	}
}
