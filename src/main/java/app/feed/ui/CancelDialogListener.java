/*
 * Stateless dialog button listener used for the CANCEL button of PermissionDialogLambda's prompt;
 * it cancels the dialog whatever button index arrives.
 */
package app.feed.ui;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
