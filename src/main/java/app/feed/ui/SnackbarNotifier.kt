/*
 * On receiving text, shows a long snackbar on the details screen with the noti_name message. Its
 * "SEE" action opens the text through FileOpenClickListener. The action text is red and the
 * message yellow.
 */
package app.feed.ui

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.feed.ui.callback.TextCallback
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.dorviria.rocks.ui.DetailsScreen
import com.quickstatus.buntyfrombengal.R

class SnackbarNotifier(private val screen: DetailsScreen) : TextCallback {
    override fun onText(data: String) {
        // data feeds only the action listener and never appears in the message itself.
        val snack = Snackbar.make(
            screen.findViewById<View>(R.id.contentView)!!,
            screen.getString(R.string.noti_name),
            Snackbar.LENGTH_LONG
        ).setAction("SEE", FileOpenClickListener(data))
        ((snack.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(Color.RED)
        // The action color above comes from the snackbar view's first child, cast to
        // SnackbarContentLayout, so it depends on that layout structure.
        val view = snack.view
        val textView = view.findViewById<View>(R.id.snackbar_text) as TextView
        textView.setTextColor(Color.YELLOW)
        snack.show()
    }
}
