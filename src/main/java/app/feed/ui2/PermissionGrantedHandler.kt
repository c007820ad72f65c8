package app.feed.ui2

import a.i.b.a_2
import android.util.Log
import android.view.View
import android.widget.TextView
import app.feed.ui.callback.CompletionCallback
import app.network.DownloadController
import app.network.SessionHolder
import com.github.abdularis.buttonprogress.DownloadButtonProgress
import com.google.android.material.snackbar.Snackbar
import com.quickstatus.buntyfrombengal.R

/**
 * handles the permission case of download
 */
class PermissionGrantedHandler(val adapter: PostAdapter, val view: View?) :
    CompletionCallback {
    override fun onDone() {
        val instance = SessionHolder.instance
        // Only one download runs at a time. While downloadActive is set, the user gets a wait
        // message and nothing new starts.
        if (instance.downloadActive) {
            val s =
                Snackbar.make(adapter.rootView, "Please wait till picture gets downloaded.", 0)
            val sv = s.f
            val textView = sv.findViewById<View>(R.id.snackbar_text) as TextView
            // view?.context!! throws if view is null.
            textView.setTextColor(a_2.a(view?.context!!, R.color.ef_white))
            s.g()
            return
        }

        // Every accepted request installs a fresh controller, so PostAdapter's refresh always
        // reaches the latest download.
        adapter.callback = DownloadController(SnackbarActionListener(this))

        Log.d("jordan", "onPermissionGranted")

        // Set before the download starts, so a second tap during setup hits the wait branch above.
        SessionHolder.instance.downloadActive = true
        if (adapter.callback != null) {
            // view.tag must be the Int position set in onBindViewHolder, and view must be a
            // DownloadButtonProgress, or these casts throw.
            val postData = adapter.items[view?.tag as Int]
            adapter.callback!!.bindView(postData, view as DownloadButtonProgress)
        }

        adapter.callback?.startDownload()

    }

}
