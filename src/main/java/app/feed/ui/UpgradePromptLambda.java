/*
 * Permission-result callback for a FeedFragment action that ends in a CompletionCallback. With
 * skipDialog set, the callback runs at once. Otherwise a cancelable dialog with the app_text
 * message is shown. Its OK goes to UpgradeDialogListener, and its CANCEL, through
 * CancelUpgradeListener, only closes the dialog, so the callback is never run.
 */
package app.feed.ui;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.feed.ui.callback.CompletionCallback;

import com.quickstatus.buntyfrombengal.R;

import com.afollestad.assent.AssentResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UpgradePromptLambda extends Lambda<Unit> implements Function1<AssentResult, Unit> {
    public final FeedFragment fragment;

    public final boolean skipDialog;

    /**
     * Kept here so that UpgradeDialogListener can either hand it to the fragment before an ad or
     * call onDone itself.
     */
    public final CompletionCallback callback;

    public UpgradePromptLambda(FeedFragment fragment, boolean skipDialog, CompletionCallback completionCallback) {
        super(1);
        this.fragment = fragment;
        this.skipDialog = skipDialog;
        this.callback = completionCallback;
    }

    @Override
    public Unit invoke(AssentResult o) {
        // The result is checked only for null; its contents, including whether permissions were
        // granted, are not read.
        if (o == null) {
            Intrinsics.checkParameterIsNotNull(o, "it");
            throw null;
        }

        // without skipDialog the user is asked first and may get a rewarded ad before the callback runs
        if (this.skipDialog) {
            this.callback.onDone();
        } else {
            // If getContext() returns null, the call throws instead of showing the dialog.
            Context context = this.fragment.getContext();
            if (context != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The message comes from the fragment's resources, while the builder uses the
                // context checked above.
                String message = String.valueOf(this.fragment.getResources().getText(R.string.app_text));
                builder.setMessage(message);
                builder.setCancelable(true);
                UpgradeDialogListener upgradeDialogListener = new UpgradeDialogListener(this);
                builder.setPositiveButton("OK", upgradeDialogListener);
                builder.setNegativeButton("CANCEL", CancelUpgradeListener.INSTANCE);
                AlertDialog dialog = builder.create();
                Intrinsics.checkNotNullExpressionValue(dialog, "dialogBuilder.create()");
                dialog.setTitle("");
                dialog.show();
                return Unit.INSTANCE;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        return Unit.INSTANCE;
    }
}
