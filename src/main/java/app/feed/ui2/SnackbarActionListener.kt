/*
 * Receives a text from the download flow and shows a long snackbar with the noti_name string and a
 * SEE action that hands that text to OpenImageListener, colouring the action red and the message
 * yellow.
 */
package app.feed.ui2

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.feed.ui.callback.TextCallback
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.quickstatus.buntyfrombengal.R

internal class SnackbarActionListener(val handler: PermissionGrantedHandler) : TextCallback {
    override fun onText(s: String) {
        val snackbar = Snackbar.make(
            handler.adapter.rootView,
            handler.adapter.rootView.context.getString(R.string.noti_name),
            Snackbar.LENGTH_LONG
        )
        snackbar.setAction("SEE", OpenImageListener(s))
        // Reaches the action view through the snackbar layout's first child, which must be a
        // SnackbarContentLayout or the cast throws.
        val snackbarActionView =
            ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView
        snackbarActionView.setTextColor(Color.RED)

        val sbView = snackbar.view
        val textView = sbView.findViewById<View>(R.id.snackbar_text) as TextView
        textView.setTextColor(Color.YELLOW)
        snackbar.show()
    }
}
