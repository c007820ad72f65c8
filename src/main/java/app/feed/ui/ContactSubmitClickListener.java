/*
 * Handles the contact form's submit button by checking subject, message and email in that order.
 * The first empty field shows a toast and ends the click. When all three have text, the email goes
 * through ContactUs.isValidEmailFor: a valid one sends the form with ContactUs.sendFeedback, and
 * an invalid one shows a different toast. A null Editable from any field throws a
 * NullPointerException instead of showing a toast.
 */
package app.feed.ui;

import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import com.dorviria.rocks.ui.ContactUs;
import com.jointz.android.font.EditTextFontRegular;

import kotlin.jvm.internal.Intrinsics;

public final class ContactSubmitClickListener implements View.OnClickListener {
	public final ContactUs contactUs;
	public final EditTextFontRegular subject;
	public final EditTextFontRegular message;
	public final EditTextFontRegular email;

	/**
	 * Called when a view has been clicked.
	 *
	 * @param v The view that was clicked.
	 */
	@Override
	public final void onClick(View v) {
		Editable subjectText = subject.getText();
		if (subjectText == null) {
			Intrinsics.throwNpe();
			throw null;
		}

		// All three empty checks show the same message, so the toast does not say which field is
		// empty.
		if (subjectText.length() == 0) {
			Toast.makeText(contactUs.getApplicationContext(), "\u0ab5\u0abf\u0ab7\u0aaf \u0a85\u0aa8\u0ac7 \u0ab8\u0a82\u0aa6\u0ac7\u0ab6\u0aa8\u0acb \u0aae\u0ac1\u0a96\u0acd\u0aaf \u0aad\u0abe\u0a97 \u0a96\u0abe\u0ab2\u0ac0 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7 \u0aa8\u0ab9\u0ac0\u0a82 !!", Toast.LENGTH_SHORT).show();
			return;
		}

		Editable messageText = message.getText();
		if (messageText == null) {
			Intrinsics.throwNpe();
			throw null;
		}

		if (messageText.length() == 0) {
			Toast.makeText(contactUs.getApplicationContext(), "\u0ab5\u0abf\u0ab7\u0aaf \u0a85\u0aa8\u0ac7 \u0ab8\u0a82\u0aa6\u0ac7\u0ab6\u0aa8\u0acb \u0aae\u0ac1\u0a96\u0acd\u0aaf \u0aad\u0abe\u0a97 \u0a96\u0abe\u0ab2\u0ac0 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7 \u0aa8\u0ab9\u0ac0\u0a82 !!", Toast.LENGTH_SHORT).show();
			return;
		}

		Editable emailText = email.getText();
		if (emailText == null) {
			Intrinsics.throwNpe();
			throw null;
		}

		if (emailText.length() == 0) {
			Toast.makeText(contactUs.getApplicationContext(), "\u0ab5\u0abf\u0ab7\u0aaf \u0a85\u0aa8\u0ac7 \u0ab8\u0a82\u0aa6\u0ac7\u0ab6\u0aa8\u0acb \u0aae\u0ac1\u0a96\u0acd\u0aaf \u0aad\u0abe\u0a97 \u0a96\u0abe\u0ab2\u0ac0 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7 \u0aa8\u0ab9\u0ac0\u0a82 !!", Toast.LENGTH_SHORT).show();
			return;
		}

		if (ContactUs.isValidEmailFor(contactUs, emailText)) {
			// The text is read again from the fields rather than taken from the checked Editables.
			// String.valueOf turns a null there into the text "null".
			String messageValue = String.valueOf(message.getText());
			String sub = String.valueOf(subject.getText());
			// The arguments go in the order message, subject, email.
			ContactUs.sendFeedback(contactUs, messageValue, sub, String.valueOf(email.getText()));
		} else {
			Toast.makeText(contactUs.getApplicationContext(), "\u0aae\u0abe\u0aa8\u0acd\u0aaf \u0a87\u0aae\u0ac7\u0a87\u0ab2 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0acb!!", Toast.LENGTH_SHORT).show();
		}
	}

	public ContactSubmitClickListener(ContactUs contactUs, EditTextFontRegular subject, EditTextFontRegular message, EditTextFontRegular email) {
		this.contactUs = contactUs;
		this.subject = subject;
		this.message = message;
		this.email = email;
	}
}
