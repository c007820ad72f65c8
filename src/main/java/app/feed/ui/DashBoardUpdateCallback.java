package app.feed.ui;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.dorviria.rocks.ui.DashBoard;
import com.quickstatus.buntyfrombengal.R;

import app.model.VersionModel;
import app.rate.RatePrefs;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.RateDialogListener;

/**
 * Handles the version-check response for DashBoard. When the body reports success and its first
 * entry's version is above 9, it shows an update dialog, unless a reminder period stored in shared
 * preferences is still running. Failed requests and null bodies do nothing beyond the null checks
 * on the arguments.
 */
public final class DashBoardUpdateCallback implements Callback<VersionModel> {
	public final DashBoard dashboard;

	/**
	 * Invoked when the request failed.
	 *
	 * @param call
	 * @param t
	 */
	@Override
	public void onFailure(Call<VersionModel> call, Throwable t) {
		if (call == null) {
			Intrinsics.checkParameterIsNotNull(call, "call");
			throw null;
		}

		if (t == null) {
			Intrinsics.checkParameterIsNotNull(t, "t");
			throw null;
		}
	}

	/**
	 * Invoked for a received response.
	 *
	 * @param call
	 * @param response
	 */
	@Override
	public void onResponse(Call<VersionModel> call, Response<VersionModel> response) {
		if (call == null) {
			Intrinsics.checkParameterIsNotNull(call, "call");
			throw null;
		}

		if (response == null) {
			Intrinsics.checkParameterIsNotNull(response, "response");
			throw null;
		}

		Object responseBody = response.body();
		if (responseBody == null) {
			return;
		}

		VersionModel body = (VersionModel) responseBody;
		// A body whose status is false is ignored, and the call is not cancelled.
		if (body.status) {
			// Throws if data is empty. Only a version above 9 leads toward the dialog.
			if ((body.data.get(0)).version > 9) {

				long now = System.currentTimeMillis();

				// The value under android_update_remind_interval is read as a time in milliseconds
				// and is 0 when missing. With nothing stored, the elapsed days are counted from
				// the epoch and come out very large.
				Long numberInterval = dashboard.getApplicationContext().getSharedPreferences(
						"android_rate_pref_file", Context.MODE_PRIVATE).getLong("android_update_remind_interval", 0L);

				Intrinsics.checkNotNullExpressionValue(numberInterval, "PreferenceHelper.getUpda…Times(applicationContext)");
				// whole days since the stored time
				if ((((now - numberInterval) / 1000L) / 60L) / 60L / 24L < dashboard.getApplicationContext().getSharedPreferences(
						"android_rate_pref_file", Context.MODE_PRIVATE).getInt("android_update_remind_days", 0)) {
					return;
				}

				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(dashboard);
				CharSequence positiveText = dashboard.getText(R.string.appupdater_update_available_description_dialog);
				dialogBuilder.setMessage(positiveText);
				dialogBuilder.setCancelable(true);
				// The positive button gets a RateDialogListener with index 0 and the negative
				// button one with index 1; both hold this callback.
				dialogBuilder.setPositiveButton(dashboard.getText(R.string.appupdater_btn_update), new RateDialogListener(0, this));
				dialogBuilder.setNegativeButton(dashboard.getText(R.string.new_rate_dialog_later), new RateDialogListener(1, this));
				AlertDialog dialog = dialogBuilder.create();
				Intrinsics.checkNotNullExpressionValue(dialog, "dialogBuilder.create()");
				dialog.setTitle("");
				dialog.show();
			} else {
				// Passes the current time when the version is 9 or less.
				RatePrefs.saveRemindTime(dashboard.getApplicationContext(), Long.valueOf(System.currentTimeMillis()));
			}
			// Reached on both version branches, but not when the reminder check returns early.
			call.cancel();
		}
	}

	public DashBoardUpdateCallback(DashBoard dashboard) {
		this.dashboard = dashboard;
	}
}
