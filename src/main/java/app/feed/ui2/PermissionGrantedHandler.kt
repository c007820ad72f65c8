/*
 * Acts as the CompletionCallback that PostAdapter hands to FeedFragment.requestDownload for a
 * download button. In onDone, it shows a wait snackbar and stops if the shared session already has
 * a download running. Otherwise it installs a new DownloadController on the adapter, marks the
 * session busy, and prepares and starts the download for the tapped row's post.
 */
package app.feed.ui2

import androidx.core.content.ContextCompat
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
        val instance = SessionHolder.companion.getOrCreateInstance()
        if (instance.downloadActive) {
            val s =
                Snackbar.make(adapter.rootView, "Please wait till picture gets downloaded.", Snackbar.LENGTH_LONG)
            val sv = s.view
            val textView = sv.findViewById<View>(R.id.snackbar_text) as TextView
            textView.setTextColor(ContextCompat.getColor(view?.context!!, R.color.ef_white))
            s.show()
            return
        }

        adapter.callback = DownloadController(SnackbarActionListener(this))

        Log.d("jordan", "onPermissionGranted")

        // Set before prepare and start, so a second tap during this download takes the wait branch
        // above.
        SessionHolder.companion.getOrCreateInstance().downloadActive = true
        if (adapter.callback != null) {
            // The view's tag is the adapter position written in onBindViewHolder, and the same
            // view must be the DownloadButtonProgress for the cast below.
            val postData = adapter.items[view?.tag as Int]
            adapter.callback!!.prepare(postData, view as DownloadButtonProgress)
        }

        adapter.callback?.start()

    }

}
