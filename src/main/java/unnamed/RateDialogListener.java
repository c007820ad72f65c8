/*
 * Handles the two buttons of a rate dialog shown from the dashboard. Action 0 dismisses the
 * dialog, calls DashBoard.openPlayStoreFrom and saves the current time as the remind time. Action
 * 1 cancels the dialog, stores a remind interval of 3 in the private preferences file, and also
 * saves the time.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.feed.ui.DashBoardUpdateCallback;
import app.rate.RatePrefs;

import com.dorviria.rocks.ui.DashBoard;

public final class RateDialogListener implements DialogInterface.OnClickListener {
	public final int action;
	/**
	 * Must be a DashBoardUpdateCallback, whose dashboard field supplies both the activity and the
	 * application context.
	 */
	public final Object dialogHost;

	public RateDialogListener(int action, Object dialogHost) {
		this.action = action;
		this.dialogHost = dialogHost;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (this.action) {
			case 0: {
				dialog.dismiss();
				DashBoard.openPlayStoreFrom(((DashBoardUpdateCallback)this.dialogHost).dashboard);
				long now = System.currentTimeMillis();
				// The timestamp is in milliseconds since the epoch. Both branches save it, so
				// either choice updates the stored remind time.
				RatePrefs.saveRemindTime(((DashBoardUpdateCallback)this.dialogHost).dashboard.getApplicationContext(), Long.valueOf(now));
				break;
			}
			case 1: {
				dialog.cancel();
				SharedPreferences.Editor editor = ((DashBoardUpdateCallback)this.dialogHost).dashboard.getApplicationContext().
																											 getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit();
				// ask again after three days
				editor.putInt("android_update_remind_days", 3);
				// apply writes in the background, so this returns before the value reaches disk.
				editor.apply();
				long now = System.currentTimeMillis();
				RatePrefs.saveRemindTime(((DashBoardUpdateCallback)this.dialogHost).dashboard.getApplicationContext(), Long.valueOf(now));
				break;
			}
			default:
				throw null;
		}
	}
}
