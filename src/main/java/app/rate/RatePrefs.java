package app.rate;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The update reminder's stored time: DashBoardUpdateCallback reads it back from the same file and
 * key, and shows the update dialog only once the remind days have passed since it.
 */
public final class RatePrefs {
	public static final String PREF_FILE = "android_rate_pref_file";
	public static final String KEY_REMIND_INTERVAL = "android_update_remind_interval";

	private RatePrefs() {
	}

	/** Stores the given time (ms since the epoch) as the update reminder's start. */
	public static void saveRemindTime(Context context, Long time) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit();
		editor.putLong(KEY_REMIND_INTERVAL, time);
		editor.apply();
	}
}
