package app.feed.ui;

import androidx.appcompat.app.AlertController;

import a.b.a.AlertDialog;

import com.quickstatus.buntyfrombengal.R;

import g.Unit;
import g.e.a.Function1;
import g.e.b.Intrinsics;
import g.e.b.Lambda;

/**
 * Runs after the storage permission request and asks the user to confirm the download.
 */
public final class PermissionDialogLambda extends Lambda implements Function1 {
    public final DownloadButtonListener downloadListener;

    public PermissionDialogLambda(DownloadButtonListener downloadButtonListener) {
        super(1);
        this.downloadListener = downloadButtonListener;
    }

    @Override
    public Object invoke(Object o) {
        // A null argument throws before any dialog is built.
        if (((b.a.a.c_2) o) == null) {
            Intrinsics.a("it");
            throw null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.downloadListener.screen);
        String message = String.valueOf(this.downloadListener.screen.getText(R.string.app_text));
        AlertController.a_2 params = builder.a_5;
        params.h = message;
        params.r = true;
        // OK goes to SubscriptionDialogListener and CANCEL to the shared CancelDialogListener.
        SubscriptionDialogListener okListener = new SubscriptionDialogListener(this);
        params.i = "OK";
        params.k = okListener;
        params.l = "CANCEL";
        params.n = CancelDialogListener.INSTANCE;
        AlertDialog dialog = builder.a();
        Intrinsics.a(dialog, "dialogBuilder.create()");
        // The title is blanked after create(), on the built dialog.
        dialog.setTitle("");
        dialog.show();
        return Unit.INSTANCE;
    }
}
