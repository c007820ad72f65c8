package app.feed.ui;

import androidx.appcompat.app.AlertController;

import com.dorviria.rocks.ui.DashBoard;
import com.quickstatus.buntyfrombengal.R;

import app.model.VersionModel;
import g.e.b.h_2;
import j.J;
import unnamed.RateDialogListener;

public final class DashBoardUpdateCallback implements j.d_2<VersionModel> {
	public final DashBoard dashboard;

	/**
	 * Invoked when the request failed.
	 *
	 * @param call
	 * @param t
	 */
	@Override
	public void a(j.b_2<VersionModel> call, Throwable t) {
		// After the null checks, a failure does nothing.
		if (call == null) {
			h_2.a("call");
			throw null;
		}

		if (t == null) {
			h_2.a("t");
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
	public void a(j.b_2<VersionModel> call, J<VersionModel> response) {
		if (call == null) {
			h_2.a("call");
			throw null;
		}

		if (response == null) {
			h_2.a("response");
			throw null;
		}

		// A null body returns early without cancelling the call.
		Object responseBody = response.b;
		if (responseBody == null) {
			return;
		}

		VersionModel body = (VersionModel) responseBody;
		// When status is false nothing happens, and the call is not cancelled.
		if (body.status) {
			// Throws if data is empty. Only an id above 9 leads toward the dialog.
			if ((body.data.get(0)).id > 9) {

				long now = System.currentTimeMillis();

				// Defaults to 0 when nothing is stored.
				Long numberInterval = dashboard.getApplicationContext().getSharedPreferences(
						"android_rate_pref_file", 0).getLong("android_update_remind_interval", 0L);

				h_2.a(numberInterval, "PreferenceHelper.getUpda…Times(applicationContext)");
				// whole days since the stored time
				if ((((now - numberInterval) / 1000L) / 60L) / 60L / (long) 24 < dashboard.getApplicationContext().getSharedPreferences(
						"android_rate_pref_file", 0).getInt("android_update_remind_days", 0)) {
					// Example: a stored time 172,800,000 ms ago gives 2 whole days. With remind
					// days set to 3, no dialog is shown.
					return;
				}

				a.b.a.l_2.a_2 dialogBuilder = new a.b.a.l_2.a_2(dashboard);
				CharSequence positiveText = dashboard.getText(R.string.appupdater_update_available_description_dialog);
				AlertController.a_2 params = dialogBuilder.a_5;
				params.h = positiveText;
				params.r = true;
				dialogBuilder.b(dashboard.getText(R.string.appupdater_btn_update), new RateDialogListener(0, this));
				dialogBuilder.a(dashboard.getText(R.string.new_rate_dialog_later), new RateDialogListener(1, this));
				a.b.a.l_2 dialog = dialogBuilder.a();
				h_2.a(dialog, "dialogBuilder.create()");
				dialog.setTitle("");
				dialog.show();
			} else {
				// Passes the current time when the id is 9 or less.
				b.f.c.d.b_2.a(dashboard.getApplicationContext(), Long.valueOf(System.currentTimeMillis()));
			}
			call.cancel();
		}
	}

	public DashBoardUpdateCallback(DashBoard dashboard) {
		this.dashboard = dashboard;
	}
}
