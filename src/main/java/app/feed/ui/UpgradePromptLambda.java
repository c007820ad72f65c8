package app.feed.ui;

import android.content.Context;

import androidx.appcompat.app.AlertController;

import a.b.a.AlertDialog;

import app.feed.ui.callback.CompletionCallback;

import com.quickstatus.buntyfrombengal.R;

import g.Unit;
import g.e.a.Function1;
import g.e.b.Intrinsics;
import g.e.b.Lambda;

/**
 * Runs after the permission request. It either calls the callback directly or asks the user first.
 */
public final class UpgradePromptLambda extends Lambda implements Function1 {
    public final FeedFragment fragment;

    public final boolean skipDialog;

    public final CompletionCallback callback;

    public UpgradePromptLambda(FeedFragment fragment, boolean z, CompletionCallback completionCallback) {
        super(1);
        this.fragment = fragment;
        this.skipDialog = z;
        this.callback = completionCallback;
    }

    @Override
    public Object invoke(Object o) {
        // A null argument throws before the callback or dialog.
        if (((b.a.a.c_2) o) == null) {
            Intrinsics.a("it");
            throw null;
        }

        // without skipDialog the user is asked first and may get a rewarded ad before the callback runs
        if (this.skipDialog) {
            this.callback.onDone();
        } else {
            // If k() returns null, the call throws instead of showing the dialog.
            Context context = this.fragment.k();
            if (context != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                String message = String.valueOf(this.fragment.t().getText(R.string.app_text));
                AlertController.a_2 params = builder.a_5;
                params.h = message;
                params.r = true;
                // OK goes to UpgradeDialogListener and CANCEL to the shared CancelUpgradeListener.
                UpgradeDialogListener upgradeDialogListener = new UpgradeDialogListener(this);
                params.i = "OK";
                params.k = upgradeDialogListener;
                params.l = "CANCEL";
                params.n = CancelUpgradeListener.INSTANCE;
                AlertDialog dialog = builder.a();
                Intrinsics.a(dialog, "dialogBuilder.create()");
                // The title is blanked after create(), on the built dialog.
                dialog.setTitle("");
                dialog.show();
                return Unit.INSTANCE;
            }
            Intrinsics.a();
            throw null;
        }
        return Unit.INSTANCE;
    }
}
