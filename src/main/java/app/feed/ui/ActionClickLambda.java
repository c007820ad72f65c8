/*
 * Runs as the permission-result callback for a details-screen button. It turns the clicked view's
 * id into a share target, shows the screen's progress dialog, and starts the background share task
 * for the stored image URL through DetailsScreen.runAsyncTask.
 */
package app.feed.ui;

import android.view.View;

import com.afollestad.assent.AssentResult;

import com.dorviria.rocks.ui.DetailsScreen;
import com.quickstatus.buntyfrombengal.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActionClickLambda extends Lambda<Unit> implements Function1<AssentResult, Unit> {
    public final DetailsScreen screen;

    public final View view;

    public final String imageUrl;

    public ActionClickLambda(DetailsScreen detailsScreen, View view, String imageUrl) {
        super(1);
        this.screen = detailsScreen;
        this.view = view;
        this.imageUrl = imageUrl;
    }

    @Override
    public Unit invoke(AssentResult o) {
        // A null result is rejected with Kotlin's null-parameter check, so the body only runs with
        // a real result.
        if (o == null) {
            Intrinsics.checkParameterIsNotNull(o, "it");
            throw null;
        }
        // share target handed to the share task: 3 for share, 2 for comment, 1 otherwise
        int i = this.view.getId() == R.id.share ? 3 : this.view.getId() == R.id.favorite ? 1 : this.view.getId() == R.id.comment ? 2 : 1;
        // The dialog is shown before the task starts, and ShareImageTask.onPostExecute dismisses
        // it.
        this.screen.getProgressDialog().show();
        DetailsScreen.runAsyncTask(this.screen, this.imageUrl, i);
        return Unit.INSTANCE;
    }
}
