/*
 * Shows a paged list of posts for the category passed under the "POST" argument, and gates
 * downloads behind ads. loadPage enqueues a Retrofit request for the current page with
 * ApiResponseCallback. parseFeed merges a reply into PostAdapter, interleaves default items and
 * advances page, and the LoadMorePresenter calls onLoadMore for further pages. Views, adapter,
 * presenter, ads and the connectivity listener are built in onActivityCreated and released in
 * onDestroyView, so most methods only work between those two calls. The companion object gives
 * code that only holds the fragment access to its private state and methods.
 */
package app.feed.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.defaults.Defaults
import app.feed.ui.callback.CompletionCallback
import app.feed.ui.callback.Marker
import app.feed.ui2.PostAdapter
import app.model.FeedModel
import app.network.ApiClient
import app.network.ApiService
import app.network2.ConnectivityListener
import app.network2.ConnectivityMonitor
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.google.android.material.snackbar.Snackbar
import com.afollestad.assent.Permission
import com.afollestad.assent.askForPermissions
import com.google.gson.Gson
import com.quickstatus.buntyfrombengal.R
import loadmore.api.LoadMoreListener
import loadmore.items.ErrorItemFactory
import loadmore.items.LoadingItemFactory
import loadmore.adapter.LoadMorePresenter
import okhttp3.ResponseBody
import retrofit2.Call
import ui.decoration.ConstantColorProvider
import ui.decoration.ConstantSizeProvider
import ui.decoration.DividerDecoration

class FeedFragment : Fragment(), LoadMoreListener, RewardedVideoAdListener, Marker,
    ConnectivityListener {
    /**
     * Category key from the arguments, sent as the first argument of every getPostList request.
     */
    private lateinit var catIndex: String
    private var postList: RecyclerView? = null
    private var feedAdapter: PostAdapter? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private lateinit var noPaginate: LoadMorePresenter
    /**
     * Rewarded video ad instance from MobileAds; it is null before onActivityCreated and after
     * onDestroyView.
     */
    private var subscriptionStatus: RewardedVideoAd? = null
    private var interstitialAd: InterstitialAd? = null
    /**
     * Holds the latest page request only; each loadPage overwrites it, so onDestroyView can cancel
     * just the most recent call.
     */
    private lateinit var call: Call<ResponseBody>
    /**
     * Runs once when a rewarded ad closes after a reward, and is cleared on every close whether or
     * not a reward was earned.
     */
    var downloadCallback: CompletionCallback? = null
    /**
     * Set by onFirstPage and consumed by onResume, which turns it into the confirmation dialog.
     */
    private var showAlertPending: Boolean = false
    /**
     * Marks that the current rewarded ad paid out; it is read and reset when the ad closes.
     */
    private var retryPending: Boolean = false
    /**
     * Next page to request, starting at 1; a reconnect with an empty list and the dialog's OK
     * button both reset it to 1.
     */
    private var page: Int = 1

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        // Throws if the fragment is created without arguments or without a "POST" string.
        catIndex = arguments!!.getString("POST")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
       return inflater.inflate(R.layout.userfragment, container, false)
    }

    override fun onRewardedVideoCompleted() {
        retryPending = true
    }

    override fun onRewardedVideoAdClosed() {
        // The snackbar is anchored on refreshLayout, so this close handler needs the view still
        // attached.
        if (retryPending) {
            retryPending = false
            downloadCallback?.onDone()
        } else {
            val snackbar = Snackbar.make(
                refreshLayout as View,
                "Watch reward ad to download the picture.",
                Snackbar.LENGTH_LONG
            )
            val snackbarView = snackbar.view
            val textView = snackbarView.findViewById<View>(R.id.snackbar_text) as TextView
            textView.setTextColor(ContextCompat.getColor(snackbarView.context!!, R.color.ef_white))
            snackbar.show()
        }
        // Clearing here drops a pending download when the user closes the ad without finishing it;
        // a new request must set the callback again.
        downloadCallback = null
        // Preloads the next rewarded ad; loadRewardedAd skips the request when one is already
        // loaded.
        loadRewardedAd()
    }

    private fun parseFeed(data: String?, increment: Boolean) {
        data ?: return
        // A reply that does not parse ends the paging as a false status does; the page stays as
        // it was.
        try {
            val modelClass =
                Gson().fromJson(data, FeedModel::class.java)
            if (modelClass.status) {
                if (page == 1) feedAdapter?.items?.clear()
                val posts = modelClass.data
                // put a default item at every third position
                for (index in 1 until posts.size + 1) {
                    if (index % 3 == 0) {
                        posts.add(index, Defaults.defaultConfig)
                    }
                }
                // On later pages a default also goes at index 0, between the previous page's last
                // post and this page's first.
                if (page > 1) posts.add(0, Defaults.defaultConfig)
                feedAdapter?.let {
                    it.items.addAll(posts)
                    // posts is the model's own list, so it is emptied only after addAll has copied
                    // it into the adapter.
                    posts.clear()
                    it.notifyDataSetChanged()
                }
                if (increment) {
                    // page stops at totalPages + 1. Once it passes totalPages, the paginator gets
                    // setNoMoreItems(true).
                    if (modelClass.totalPages >= page) {
                        page++
                    }
                    if (page > modelClass.totalPages) {
                        noPaginate.setNoMoreItems(true)
                    }
                }
                posts.clear()
                modelClass.data.clear()
                return
            }
            // A false status calls setNoMoreItems(true) just as running out of pages does, and also
            // calls setError(false).
            noPaginate.setNoMoreItems(true)
            noPaginate.setError(false)
        } catch (ignored: Exception) {
            noPaginate.setNoMoreItems(true)
            noPaginate.setError(false)
        }
    }

    /**
     * Same flag as onRewardedVideoCompleted, so either callback alone counts as a reward.
     */
    override fun onRewarded(reward: RewardItem?) {
        retryPending = true
    }

    /**
     * Example: "1" shows the interstitial at once, while "2" sets the flag so onResume shows the
     * dialog again.
     */
    fun onFirstPage(data: String) {
        if (data == 1.toString()) showRewardedAd()
        else {
            showAlertPending = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onActivityCreated dereferences both views with !!, so the userfragment layout must
        // contain these ids.
        postList = view.findViewById(R.id.postlist)
        refreshLayout = view.findViewById(R.id.pullrefresh)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        postList!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        postList?.setHasFixedSize(true)

        val decoratedList = postList!!
        // Dividers are 5dp strips in the app_background color with zero margins.
        val dividerBuilder = DividerDecoration.Builder(activity!!)
        dividerBuilder.colorProvider =
            ConstantColorProvider(ContextCompat.getColor(activity!!, R.color.app_background))
        dividerBuilder.sizeProvider =
            ConstantSizeProvider(dividerBuilder.resources.getDimensionPixelSize(R.dimen.five_dp))
        dividerBuilder.marginResId(R.dimen.zerodp, R.dimen.zerodp)
        decoratedList.addItemDecoration(DividerDecoration(dividerBuilder))

        feedAdapter = PostAdapter(this, refreshLayout as View)
        postList!!.adapter = feedAdapter

        // Default loading and error items fill any slot the builder left empty, so the !! on both
        // fields below cannot fail.
        val paginateBuilder = LoadMorePresenter.with(postList!!)
        paginateBuilder.adapterListener = this
        paginateBuilder.threshold = 15
        if (paginateBuilder.loadingItem == null) {
            paginateBuilder.loadingItem = LoadingItemFactory.COMPANION.provider
        }
        if (paginateBuilder.errorItem == null) {
            paginateBuilder.errorItem = ErrorItemFactory.COMPANION.provider
        }
        noPaginate = LoadMorePresenter(
            paginateBuilder.recyclerView,
            paginateBuilder.adapterListener,
            paginateBuilder.threshold,
            paginateBuilder.loadingItem!!,
            paginateBuilder.errorItem!!
        )
        // Starting flags for the presenter; loadPage later sets error false and loading true
        // before each request.
        noPaginate.setError(true)
        noPaginate.setLoading(true)
        noPaginate.setNoMoreItems(false)

        refreshLayout!!.isRefreshing = false
        // The refresh listener holds the fragment and is removed again in onDestroyView.
        refreshLayout!!.setOnRefreshListener(FragmentRefreshListener(this))

        subscriptionStatus = MobileAds.getRewardedVideoAdInstance(context)
        subscriptionStatus?.setRewardedVideoAdListener(this)
        loadRewardedAd()

        // The interstitial loads right away so that showRewardedAd has one ready to show.
        interstitialAd = InterstitialAd(context)
        interstitialAd?.adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID"
        interstitialAd?.loadAd(AdRequest.Builder().build())
        // Paired with removeListener in onDestroyView; without that removal, reconnect events
        // would reach a fragment whose views are gone.
        ConnectivityMonitor.getInstance().addListener(this)
    }

    private fun loadRewardedAd() {
        // !! throws if the ad instance is null, so this runs only while the fragment's view
        // exists.
        if (!subscriptionStatus?.isLoaded!!) {
            subscriptionStatus?.loadAd(
                "YOUR_REWARDED_AD_UNIT_ID",
                AdRequest.Builder().build()
            )
        }
    }

    private fun showRewardedAd() {
        // Shows the interstitial, not the rewarded ad, and starts loading the next one straight
        // away; if none is loaded, nothing happens.
        if (interstitialAd?.isLoaded!!) {
            interstitialAd?.show()
            interstitialAd?.loadAd(AdRequest.Builder().build())
        }
    }

    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {

    }


    fun requestDownload(callBack: CompletionCallback, force: Boolean) {
        // READ before WRITE: Assent matches the answer to the request in order, and the fragment
        // library hands the answer back sorted (ArrayMap), READ first.
        val permissions = arrayOf(
            Permission.READ_EXTERNAL_STORAGE,
            Permission.WRITE_EXTERNAL_STORAGE
        )
        // Request code 60. force and callBack go to UpgradePromptLambda together with the
        // result.
        askForPermissions(*permissions, requestCode = 60, rationaleHandler = null, callback = UpgradePromptLambda(this, force, callBack))
    }


    override fun onConnectivityChanged(connected: Boolean) {
        if (connected) {
            // Reloads only when the list is empty, so a reconnect never repeats pages already
            // shown; !! needs the adapter to exist.
            if (feedAdapter?.items?.size!! <= 0) {
                page = 1
                loadPage()
            }
        }
        if (!connected) {
            // Unlike the ad snackbar, this one anchors on the activity's content view, so it needs
            // the fragment attached to an activity.
            val snackbar = Snackbar.make(
                activity!!.findViewById(android.R.id.content),
                getString(R.string.no_pagination_network_error),
                Snackbar.LENGTH_LONG
            )
            val snackbarView = snackbar.view
            val textView = snackbarView.findViewById<View>(R.id.snackbar_text) as TextView
            textView.setTextColor(ContextCompat.getColor(context!!, R.color.ef_white))
            snackbar.show()
        }
    }

    private fun loadPage() {
        // Re-enabling paging on page 1 undoes an earlier setNoMoreItems(true) from parseFeed after
        // a refresh or reconnect.
        if (page == 1) noPaginate.setNoMoreItems(false)
        noPaginate.setLoading(true)
        noPaginate.setError(false)
        call = ApiClient.getRetrofit().create(
            ApiService::class.java)
            .getPostList(catIndex, page.toString(), "15")
        call.enqueue(ApiResponseCallback(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are removed first, so no connectivity or ad callback arrives while the views
        // below are torn down.
        ConnectivityMonitor.getInstance().removeListener(this)
        subscriptionStatus?.setRewardedVideoAdListener(null)

        // detach the pagination helper from the list
        noPaginate.recyclerView.removeOnScrollListener(noPaginate.scrollListener)
        if (noPaginate.recyclerView.layoutManager is LinearLayoutManager) {
            // Takes the paginator off the wrapper, stops the presenter observing the adapter and
            // puts the plain PostAdapter back on the list.
            noPaginate.wrapperAdapter!!.paginator = null
            noPaginate.userAdapter!!.unregisterAdapterDataObserver(noPaginate.adapterObserver!!)
            noPaginate.recyclerView.adapter = noPaginate.userAdapter
        } else if (noPaginate.recyclerView.layoutManager is GridLayoutManager) {
            val spanLookupHolder = noPaginate.spanSizeLookup
            if (spanLookupHolder != null) {
                // Puts back the span size lookup the grid had before the presenter wrapped it.
                val spanSizeLookup = spanLookupHolder.userLookup
                (noPaginate.recyclerView.layoutManager as GridLayoutManager).spanSizeLookup = spanSizeLookup
            }
        }

        // release the adapter's data and references
        feedAdapter?.let {
            // The adapter's items and callback are dropped, so nothing calls back into the
            // released view.
            it.items.clear()
            it.callback = null
        }
        postList?.adapter = null
        postList = null
        // The ad is destroyed after its listener was cleared above, so its close and reward
        // callbacks no longer reach this fragment.
        subscriptionStatus?.destroy(context)
        refreshLayout?.setOnRefreshListener(null)
        // call is lateinit and stays unset if no page was ever requested, hence the check before
        // cancelling.
        if (::call.isInitialized) call.cancel()
        feedAdapter = null
        refreshLayout = null
        interstitialAd = null
        subscriptionStatus = null
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the dialog shows, so each request shows the dialog once; the
        // dialog can't be dismissed without a button.
        if (showAlertPending) {
            showAlertPending = false
            val dialogBuilder = AlertDialog.Builder(context!!)
            dialogBuilder.setMessage(resources.getString(R.string.app_text).toString())
            dialogBuilder.setCancelable(false)
            dialogBuilder.setPositiveButton("OK") { _, _ ->
                page = 1
                loadPage()
            }
            // CANCEL feeds the current page back into onFirstPage: page 1 shows the interstitial,
            // any other page re-arms the dialog for the next resume.
            dialogBuilder.setNegativeButton("CANCEL") { _, _ -> onFirstPage(page.toString()) }
            val dialog = dialogBuilder.create()
            dialog.setTitle("")
            dialog.show()
        }
    }

    override fun onRewardedVideoAdOpened() {

    }

    companion object {
        @JvmStatic
        fun reloadFirstPage(screen: FeedFragment) {
            screen.loadPage()
        }

        @JvmStatic
        fun setPage(screen: FeedFragment, page: Int) {
            screen.page = page
        }

        @JvmStatic
        fun parseFeedOf(screen: FeedFragment, data: String?, increment: Boolean) {
            screen.parseFeed(data, increment)
        }

        @JvmStatic
        fun getAdLoader(screen: FeedFragment): RewardedVideoAd? {
            return screen.subscriptionStatus
        }

        @JvmStatic
        fun getPaginator(screen: FeedFragment): LoadMorePresenter {
            return screen.noPaginate
        }

        @JvmStatic
        fun getRefreshLayout(screen: FeedFragment): SwipeRefreshLayout? {
            return screen.refreshLayout
        }

        @JvmStatic
        fun showRewardedAdOf(screen: FeedFragment) {
            screen.showRewardedAd()
        }
    }

    /**
     * Called by the presenter and asks for the page currently held in page.
     */
    override fun onLoadMore() {
        loadPage()
    }

    override fun onRewardedVideoAdLoaded() {}

    override fun onRewardedVideoStarted() {
    }

    override fun onRewardedVideoAdLeftApplication() {
    }
}
