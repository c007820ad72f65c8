package app.feed.ui;

import android.util.Log;

import b.f.c.d.S;

import com.dorviria.rocks.ui.DashBoard;

import g.e.b.h_2;

public final class InstanceIdListener<TResult> implements b.f.b.b.j.c_2<b.f.c.d.a_2> {
	public final DashBoard dashboard;
	public final String label;

	/**
	 * Called when the task completes.
	 *
	 * @param task the completed task
	 */
	@Override
	public final void a(b.f.b.b.j.g_2<b.f.c.d.a_2> task) {
		if (task == null) {
			h_2.a("task");
			throw null;
		}
		// On failure the exception is logged and no feedback is submitted.
		if (!task.d()) {
			Log.w("asd", "getInstanceId failed", task.a());
			return;
		}

		b.f.c.d.a_2 result = task.b();
		String token = null;

		if (result != null) {
			// Throws ClassCastException if the result is not an S.
			token = ((S) result).a;
		}

		// Still called with a null token when the task succeeded without a result.
		DashBoard.submitFeedbackFrom(dashboard, token, label);
	}

	public InstanceIdListener(DashBoard dashboard, String label) {
		this.dashboard = dashboard;
		this.label = label;
	}
}
