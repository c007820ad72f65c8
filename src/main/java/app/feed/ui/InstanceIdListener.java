/*
 * Receives the Firebase instance-id task result for DashBoard. It forwards the token, together
 * with the label given at construction, to DashBoard.submitFeedbackFrom.
 */
package app.feed.ui;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import com.dorviria.rocks.ui.DashBoard;

import kotlin.jvm.internal.Intrinsics;

public final class InstanceIdListener implements OnCompleteListener<InstanceIdResult> {
	public final DashBoard dashboard;
	public final String label;

	/**
	 * Called when the task completes.
	 *
	 * @param task the completed task
	 */
	@Override
	public final void onComplete(Task<InstanceIdResult> task) {
		if (task == null) {
			Intrinsics.checkParameterIsNotNull(task, "task");
			throw null;
		}
		// A failed task only logs a warning with its exception, so nothing is submitted.
		if (!task.isSuccessful()) {
			Log.w("asd", "getInstanceId failed", task.getException());
			return;
		}

		InstanceIdResult result = task.getResult();
		// A successful task with a null result still submits, with a null token.
		String token = null;

		if (result != null) {
			token = result.getToken();
		}

		DashBoard.submitFeedbackFrom(dashboard, token, label);
	}

	public InstanceIdListener(DashBoard dashboard, String label) {
		this.dashboard = dashboard;
		this.label = label;
	}
}
