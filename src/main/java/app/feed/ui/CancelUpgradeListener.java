/*
 * Stateless dialog button listener used for the CANCEL button of UpgradePromptLambda's prompt; it
 * cancels the dialog whatever button index arrives.
 */
package app.feed.ui;

import android.content.DialogInterface;

public final class CancelUpgradeListener implements DialogInterface.OnClickListener {
    public static final CancelUpgradeListener INSTANCE = new CancelUpgradeListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
