/*
 * Runs after DownloadButtonListener's storage permission request and shows a cancelable prompt on
 * the details screen with the app_text message. OK goes to SubscriptionDialogListener, which
 * either shows a rewarded ad or starts the download. CANCEL only closes the dialog.
 */
package app.feed.ui;

import androidx.appcompat.app.AlertDialog;

import com.quickstatus.buntyfrombengal.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PermissionDialogLambda extends Lambda implements Function1 {
    public final DownloadButtonListener downloadListener;

    public PermissionDialogLambda(DownloadButtonListener downloadButtonListener) {
        super(1);
        this.downloadListener = downloadButtonListener;
    }

    @Override
    public Object invoke(Object o) {
        // The permission result is checked only for null. Whether permissions were granted is not
        // read, so the prompt appears either way.
        if (o == null) {
            Intrinsics.checkParameterIsNotNull(o, "it");
            throw null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.downloadListener.screen);
        String message = String.valueOf(this.downloadListener.screen.getText(R.string.app_text));
        builder.setMessage(message);
        builder.setCancelable(true);
        SubscriptionDialogListener okListener = new SubscriptionDialogListener(this);
        builder.setPositiveButton("OK", okListener);
        builder.setNegativeButton("CANCEL", CancelDialogListener.INSTANCE);
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "dialogBuilder.create()");
        dialog.setTitle("");
        dialog.show();
        return Unit.INSTANCE;
    }
}
