/*
 * Feeds a RecyclerView with FeedData posts and native-ad rows, and handles every click on a post
 * row itself. Binding tags each clickable view with its position, so onClick and the
 * download-button callbacks can map a view back to items. Like taps show a snackbar and report to
 * the API. Favorite, comment and share taps go through FeedFragment.requestDownload with a
 * ShareClickHandler. Idle download taps go through requestDownload with a
 * PermissionGrantedHandler, which later drives the shared callback.
 */
package app.feed.ui2

import androidx.core.content.ContextCompat
import android.app.ProgressDialog
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.ui.FeedFragment
import app.feed.ui.callback.Marker
import app.feed.NativeAdViewHolder
import app.feed.PostViewHolder
import app.model.FeedData
import app.network.ApiClient
import app.network.ApiService
import app.network.CancelCallback
import app.network.DownloadController
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.abdularis.buttonprogress.DownloadButtonProgress
import com.google.android.material.snackbar.Snackbar
import com.quickstatus.buntyfrombengal.R

class PostAdapter(var itemCallback: Marker, val rootView: View) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener,
    DownloadButtonProgress.OnClickListener {
    /**
     * Replaced by PermissionGrantedHandler for each started download and read by
     * onCancelButtonClick; null until the first download.
     */
    var callback: DownloadController? = null

    /**
     * Positions index straight into this list, and tags written at bind time go stale if it
     * changes without a rebind.
     */
    val items: MutableList<FeedData> = ArrayList()

    /**
     * A post whose id is -1 marks an ad slot and gets view type -1, which onCreateViewHolder maps
     * to the native-ad layout; every other item is type 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position].id == -1) -1 else 0
    }

    /**
     * Shared listener for the favorite, comment, share and like views; the tag set in
     * onBindViewHolder gives the item index.
     */
    override fun onClick(view: View) {
        val position = view.tag as Int
        val postData = items[position]


        if (view.id == R.id.view_like) {
            val s =
                Snackbar.make(rootView, "પોસ્ટ પસંદ કરવા બદલ આભાર!!", Snackbar.LENGTH_LONG)
            val sv = s.view
            val textView = sv.findViewById<View>(R.id.snackbar_text) as TextView
            textView.setTextColor(ContextCompat.getColor(view.context!!, R.color.ef_white))
            s.show()

            // The post id is sent as text with the action name "like"; the response goes to a
            // CancelCallback.
            val id = postData.id.toString()
            val api = ApiClient.getRetrofit().create(ApiService::class.java)
            api.incrementViewCount(id, "like").enqueue(CancelCallback())
            return
        }

        // The cast throws unless the Marker is a FeedFragment; the true flag separates this share
        // path from the download button's false.
        if (itemCallback != null) {
            (itemCallback as FeedFragment).requestDownload(ShareClickHandler(this, view, postData), true)
        }

    }

    /**
     * Only PostViewHolder rows are bound; ad rows are left as created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PostViewHolder) {
            Log.d("jordan position", position.toString())
            val postData = items[position]
            val options = RequestOptions()
            options.placeholder(R.drawable.logo)
            options.error(R.drawable.logo)
            val requestManager = Glide.with(holder.postImage.context)
            // merge the placeholder options into the request manager's defaults
            requestManager.applyDefaultRequestOptions(options)
            requestManager.load(postData.thumbUrl).into(holder.postImage)
            holder.whatsappLabel.text = postData.wtShare
            holder.downloadLabel.text = postData.totalDownload.toString()
            holder.facebookLabel.text = postData.fbShare
            holder.generalLabel.text = postData.generalShare
            holder.viewLabel.text = postData.totalLike
            // Each tag carries the position current at bind time, and handlers read it back
            // instead of holding the item.
            holder.favoriteImage.tag = position
            holder.likeImage.tag = position
            holder.commentImage.tag = position
            holder.downloadButton.tag = position
            holder.shareImage.tag = position
            holder.favoriteImage.setOnClickListener(this)
            holder.commentImage.setOnClickListener(this)
            holder.shareImage.setOnClickListener(this)
            holder.likeImage.setOnClickListener(this)
            holder.downloadButton.addOnClickListener(this)
        }
    }

    /**
     * Type -1 comes from getItemViewType for ad items; any other type gets the post layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == -1) {
            NativeAdViewHolder.create(parent, R.layout.native_ads)
        } else PostViewHolder.create(parent, R.layout.post_item)
    }

    /**
     * Shows the dialog before starting ShareImageTask, which receives the dialog and this adapter;
     * shareType is passed through unchanged.
     */
    fun downloadFile(
        context: Context,
        imageUrl: String, shareType: Int,
        pd: ProgressDialog
    ) {
        pd.show()
        ShareImageTask(this, context, imageUrl, pd, shareType).execute()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * An idle download tap asks for permission with a PermissionGrantedHandler for this button,
     * and that handler starts the actual download.
     */
    override fun onIdleButtonClick(view: View?) {
        if (itemCallback != null) {
            (itemCallback as FeedFragment).requestDownload(PermissionGrantedHandler(this, view), false)
        }
    }

    override fun onFinishButtonClick(button: View?) {}
    /**
     * Asks the current controller to refresh; does nothing if no download has started yet.
     */
    override fun onCancelButtonClick(button: View?) {
        if (callback != null) callback!!.refreshDownload()
    }

    companion object {
        /** Java's way into downloadFile (ShareClickHandler). */
        @JvmStatic
        fun startDownload(adapter: PostAdapter, context: Context, imageUrl: String, shareType: Int, pd: ProgressDialog) {
            adapter.downloadFile(context, imageUrl, shareType, pd)
        }

        /**
         * Exposes itemCallback to Java callers; the declared Marker? type is wider than the
         * property's non-null type.
         */
        @JvmStatic
        fun getItemCallback(adapter: PostAdapter): Marker? {
            return adapter.itemCallback
        }
    }

}
