/*
 * When clicked, sends a "like" for the post through incrementViewCount with a CancelCallback and
 * then shows a long snackbar with white text on the screen's contentView. The snackbar does not
 * wait for the request, so it appears whether or not the request succeeds.
 */
package app.feed.ui

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.network.ApiClient
import app.network.ApiService
import app.network.CancelCallback
import com.google.android.material.snackbar.Snackbar
import com.dorviria.rocks.ui.DetailsScreen
import com.quickstatus.buntyfrombengal.R

class LikeClickListener(private val screen: DetailsScreen, private val postId:String) : View.OnClickListener{
    override fun onClick(v: View?) {
        // The response is left to CancelCallback and nothing here reads it.
        ApiClient.getRetrofit().create(ApiService::class.java)
            .incrementViewCount(postId,"like").enqueue(CancelCallback())
        // The message is a fixed literal and does not depend on the post.
        val snack = Snackbar.make(
            screen.findViewById<View>(R.id.contentView),
            "\u0aaa\u0acb\u0ab8\u0acd\u0a9f \u0aaa\u0ab8\u0a82\u0aa6 \u0a95\u0ab0\u0ab5\u0abe \u0aac\u0aa6\u0ab2 \u0a86\u0aad\u0abe\u0ab0!!",
            Snackbar.LENGTH_LONG
        )
        val view = snack.view
        val tv =
            view.findViewById<View>(R.id.snackbar_text) as TextView
        tv.setTextColor(ContextCompat.getColor(tv.context!!, R.color.ef_white))
        snack.show()
    }
}
