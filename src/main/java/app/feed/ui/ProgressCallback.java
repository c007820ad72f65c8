package app.feed.ui;

import android.app.ProgressDialog;

import com.dorviria.rocks.ui.ContactUs;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ends the contact form's pending request. Success and failure alike dismiss the progress dialog,
 * cancel the call and show ContactUs's complaint dialog.
 */
public final class ProgressCallback implements Callback<ResponseBody> {
	public final ContactUs contactUs;
	public final ProgressDialog progressDialog;

	/**
	 * Invoked when the request failed.
	 *
	 * @param call
	 * @param t
	 */
	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		if (call == null) {
			Intrinsics.checkParameterIsNotNull(call, "call");
			throw null;
		}

		if (t == null) {
			Intrinsics.checkParameterIsNotNull(t, "t");
			throw null;
		}
		// Both arguments must be non-null; a missing one throws before the dialog is dismissed.
		progressDialog.dismiss();
		call.cancel();
		ContactUs.showComplaintDialogFor(contactUs);
	}

	/**
	 * Invoked for a received response.
	 *
	 * @param call
	 * @param response
	 */
	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		if (call == null) {
			Intrinsics.checkParameterIsNotNull(call, "call");
			throw null;
		}

		if (response == null) {
			Intrinsics.checkParameterIsNotNull(response, "response");
			throw null;
		}
		// The response's HTTP status and body are never read, so an error status from the server
		// leads to the same dialog as a success.
		progressDialog.dismiss();
		call.cancel();
		ContactUs.showComplaintDialogFor(contactUs);
	}

	public ProgressCallback(ContactUs contactUs, ProgressDialog progressDialog) {
		this.contactUs = contactUs;
		this.progressDialog = progressDialog;
	}
}
