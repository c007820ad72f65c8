/*
 * Shows one feed item whose id, image URLs and counts arrive as intent extras, and pays for its
 * download with a rewarded video. onCreate fills the views, wires the share, like and download
 * listeners, and starts loading a native ad, an interstitial and a rewarded video. When the
 * rewarded video reports a reward, downloadPending is set, and the later close callback turns it
 * into a single startDownload call. startDownload checks and sets a session-wide busy flag before
 * handing a FeedData to a new DownloadController. The companion object exposes these members as
 * static calls for Java callers, and onDestroy releases the downloader and the rewarded ad.
 */
package com.dorviria.rocks.ui

import com.afollestad.assent.askForPermissions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.formats.NativeAdOptions
import com.afollestad.assent.Permission
import androidx.core.content.ContextCompat
import app.network.DownloadController
import app.model.FeedData
import app.feed.ui.ActionClickLambda
import app.feed.ui.BackButtonListener
import app.feed.ui.DownloadButtonListener
import app.feed.ui.LikeClickListener
import app.feed.ui.NativeAdBinder
import app.feed.ui.ShareImageTask
import app.feed.ui.SnackbarNotifier
import app.network.SessionHolder
import unnamed.ShareClickListener
import unnamed.DetailsDialogListener
import androidx.appcompat.app.AppCompatActivity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import androidx.appcompat.app.AlertDialog
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.github.abdularis.buttonprogress.DownloadButtonProgress
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.material.snackbar.Snackbar
import com.jointz.android.font.TextViewFontMeduim
import com.jointz.android.font.TextviewFontRegularBold
import com.quickstatus.buntyfrombengal.R

class DetailsScreen : AppCompatActivity(), RewardedVideoAdListener {
    /**
     * lateinit, so reading it before onCreate assigns it throws
     * UninitializedPropertyAccessException. onCreate builds it as a non-cancelable dialog.
     */
    lateinit var progressDialog: ProgressDialog

    /**
     * Holds the rewarded video instance, not a native AdLoader. It is null before onCreate and
     * after onDestroy.
     */
    var adLoader: RewardedVideoAd? = null
    /**
     * A new controller replaces this on every startDownload. onDestroy releases the current one.
     */
    var downloader: DownloadController? = null
    private var downloadButton: DownloadButtonProgress? = null
    /**
     * Set from outside through setShowAppTextDialog. It is read and cleared in onResume, so the
     * dialog appears once for each time it is set to true.
     */
    var showAppTextDialog: Boolean = false
    private var interstitialAd: InterstitialAd? = null
    /**
     * Set to true by either reward callback and consumed in onRewardedVideoAdClosed. A reward
     * therefore starts a download only after the ad screen has gone away.
     */
    private var downloadPending: Boolean = false

    /**
     * Expects onCreate to have run. Before that and after onDestroy interstitialAd is null, and
     * the !! throws a NullPointerException.
     */
    fun showInterstitialAd() {
        if (interstitialAd?.isLoaded!!) {
            interstitialAd?.show()
            // Requests the next interstitial right after showing one, so a later call can find it
            // loaded.
            loadInterstitialAd()
        }
    }

    /**
     * Each builder step has its own try, so a RemoteException in one step is logged and the
     * remaining steps still run. The filled template is handed to NativeAdBinder.
     */
    public fun loadNativeAd(templateView: TemplateView) {
        val context = templateView.context
        // Video ads in the native template start muted
        val videoOptionsBuilder = VideoOptions.Builder()
        videoOptionsBuilder.setStartMuted(true)
        val nativeOptions = videoOptionsBuilder.build()
        val adOptionsBuilder = NativeAdOptions.Builder()
        adOptionsBuilder.setVideoOptions(nativeOptions)
        val adOptions = adOptionsBuilder.build()
        val adUnitId = context.getString(R.string.native_ads)
        val builder = AdLoader.Builder(context, adUnitId)
        val nativeAdBinder = NativeAdBinder(context, templateView)

        try {
            builder.forUnifiedNativeAd(nativeAdBinder)
        } catch (e: RemoteException) {
            Log.w("DetailsScreen", "Failed to add google native ad listener", e)
        }

        try {
            builder.withNativeAdOptions(adOptions)
        } catch (e: RemoteException) {
            Log.w("DetailsScreen", "Failed to specify native ad options", e)
        }

        // This local shadows the rewarded-ad field of the same name, which this method never
        // touches.
        var adLoader: AdLoader?
        try {
            adLoader = builder.build()
        } catch (e: RemoteException) {
            Log.w("DetailsScreen", "Failed to build AdLoader.", e)
            adLoader = null
        }
        val finalAdLoader = adLoader
        // If build() failed, finalAdLoader is null and no request is sent.
        finalAdLoader?.loadAd(AdRequest.Builder().build())
    }

    override fun onBackPressed() {
        val intent = Intent(this@DetailsScreen, DashBoard::class.java)
        // A DashBoard already in the task is brought back instead of stacking another.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        // Runs after startActivity, so this screen is finished while DashBoard comes to the front.
        super.onBackPressed()

    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(R.layout.detail_layout)

        progressDialog = ProgressDialog(this@DetailsScreen)
        progressDialog.setMessage("Please wait ...")
        progressDialog.setCancelable(false)

        // Must run before loadAdIfNeeded at the end of onCreate, which dereferences this instance
        // with !!.
        adLoader = MobileAds.getRewardedVideoAdInstance(this)
        adLoader?.setRewardedVideoAdListener(this)
        // getStringExtra returns null for any missing extra. The text views then show nothing,
        // while startDownload needs id, image and thumbnail to be present.
        val id = intent.getStringExtra("id")
        val view = intent.getStringExtra("view")
        val download = intent.getStringExtra("download")
        val thumbnail = intent.getStringExtra("thumbnail")
        val wa = intent.getStringExtra("wa")
        val fb = intent.getStringExtra("fb")
        val share = intent.getStringExtra("share")

        val tvToolbar: TextviewFontRegularBold = findViewById(R.id.toolbar_tvTitle)
        tvToolbar.text = this.resources.getText(R.string.app_name)
        val optionMenu: AppCompatImageView = findViewById(R.id.optionmenu)
        optionMenu.visibility = View.INVISIBLE


        val ivNavigation: AppCompatImageView = findViewById(R.id.toolbar_ivNavigation)
        ivNavigation.setImageResource(R.drawable.ic__black)
        ivNavigation.setOnClickListener(BackButtonListener(this))

        val rateus: AppCompatImageView = findViewById(R.id.rateUs)
        rateus.visibility = View.GONE
        // The template view must exist in detail_layout, since its context is used to build the ad
        // request.
        loadNativeAd(findViewById(R.id.my_template))

        val imageView: AppCompatImageView = findViewById(R.id.post_imageView)
        val favorite: AppCompatImageView = findViewById(R.id.favorite)
        val comment: AppCompatImageView = findViewById(R.id.comment)
        val shareIcon: AppCompatImageView = findViewById(R.id.share)
        val textview_like: AppCompatImageView = findViewById(R.id.view_like)
        downloadButton = findViewById(R.id.download)
        // Logo as placeholder and error image
        val options = RequestOptions()
        options.placeholder(R.drawable.logo)
        options.error(R.drawable.logo)
        val requestManager = Glide.with(this)
        requestManager.applyDefaultRequestOptions(options)
        requestManager.load(thumbnail).into(imageView)

        downloadButton?.addOnClickListener(DownloadButtonListener(this))
        // The three icons share one listener type and differ only in the first argument (0, 1 or
        // 2). Each gets the same id and thumbnail.
        favorite.setOnClickListener(ShareClickListener(0, this, id, thumbnail))
        comment.setOnClickListener(ShareClickListener(1, this, id, thumbnail))
        shareIcon.setOnClickListener(ShareClickListener(2, this, id, thumbnail))
        textview_like.setOnClickListener(LikeClickListener(this, id))

        val whatsappTextVIew: TextViewFontMeduim = findViewById(R.id.whatsappText)
        val facebookTextVIew: TextViewFontMeduim = findViewById(R.id.facebooktext)
        val generaltextTextVIew: TextViewFontMeduim = findViewById(R.id.generaltext)
        val downloadTextVIew: TextViewFontMeduim = findViewById(R.id.downloadtext)
        val viewTextVIew: TextViewFontMeduim = findViewById(R.id.viewtext)

        whatsappTextVIew.text = wa
        downloadTextVIew.text = download
        facebookTextVIew.text = fb
        generaltextTextVIew.text = share
        viewTextVIew.text = view

        // Created per activity and loaded at once, so showInterstitialAd can find it loaded later.
        interstitialAd = InterstitialAd(this)
        interstitialAd?.adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID"
        interstitialAd?.loadAd(AdRequest.Builder().build())
        loadAdIfNeeded()
    }

    override fun onResume() {
        super.onResume()
        if (showAppTextDialog) {
            // Cleared before the dialog is built, so a later resume does not show it again.
            showAppTextDialog = false
            val shareAlertDialogBuilder = AlertDialog.Builder(this@DetailsScreen)
            val alertDialogTitle = getString(R.string.app_text)
            shareAlertDialogBuilder.setMessage(alertDialogTitle.toString())
            // Non-cancelable: back and outside taps do nothing, and only OK or CANCEL close it,
            // routed to DetailsDialogListener with 0 or 1.
            shareAlertDialogBuilder.setCancelable(false)
            shareAlertDialogBuilder.setPositiveButton("OK", DetailsDialogListener(0, this@DetailsScreen))
            shareAlertDialogBuilder.setNegativeButton("CANCEL", DetailsDialogListener(1, this@DetailsScreen))
            val alertDialog = shareAlertDialogBuilder.create()
            alertDialog.setTitle("")
            alertDialog.show()
        }

    }

    public override fun onRewardedVideoAdClosed() {
        // Starts at most one download per reward. The flag is cleared before startDownload runs.
        if (downloadPending) {
            downloadPending = false
            startDownload()
        }
    }

    public override fun onRewarded(gg: RewardItem?) {
        // Only marks a download as pending. The download itself starts later, in onRewardedVideoAdClosed().
        downloadPending = true
    }

    public override fun onRewardedVideoCompleted() {
        // Same as onRewarded: the download waits for onRewardedVideoAdClosed().
        downloadPending = true
    }

    public override fun onRewardedVideoAdLoaded() {}

    public override fun onRewardedVideoAdOpened() {}

    public override fun onRewardedVideoStarted() {}

    /**
     * Calls loadAdIfNeeded again at once, so every failed load is followed by a new request.
     */
    public override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
        loadAdIfNeeded()
    }

    public override fun onRewardedVideoAdLeftApplication() {

    }

    /**
     * The busy flag lives on the SessionHolder instance, not on this screen. A second call while a
     * download runs only shows a snackbar and returns.
     */
    fun startDownload() {
        if (SessionHolder.companion.getOrCreateInstance().downloadActive) {
            val snackbar = Snackbar.make(
                findViewById(R.id.contentView),
                "Please wait till picture gets downloaded.",
                Snackbar.LENGTH_LONG
            )
            val sbView = snackbar.view
            // Reaches into the snackbar's own text view to recolor its message.
            val textView = sbView.findViewById<View>(R.id.snackbar_text) as TextView
            textView.setTextColor(ContextCompat.getColor(this, R.color.ef_white))
            snackbar.show()

            return
        }

        val id = intent.getStringExtra("id")
        val url = intent.getStringExtra("image")
        val thumbnail = intent.getStringExtra("thumbnail")

        // id!!.toInt() throws a NullPointerException if the "id" extra is missing and a
        // NumberFormatException if it is not numeric, for example "12a". Only id, image URL and
        // thumbnail are filled; the other fields are blank or 0.
        val currentItem = FeedData(
            id!!.toInt(),
            "",
            "",
            "",
            0,
            "",
            url!!,
            thumbnail!!,
            "",
            "",
            "",
            "",
            "",
            ""
        )
        downloader = DownloadController(SnackbarNotifier(this@DetailsScreen))
        // Set before prepare and start. Nothing in this class sets it back to false.
        SessionHolder.companion.getOrCreateInstance().downloadActive = true
        // downloadButton!! relies on onCreate having found the view.
        downloader?.prepare(currentItem, downloadButton!!)
        downloader?.start()
    }


    public override fun onDestroy() {
        super.onDestroy()
        downloader?.release()

        // The listener is detached before destroy, so the rewarded ad no longer calls back into
        // this finished activity.
        adLoader?.setRewardedVideoAdListener(null)
        adLoader?.destroy(this)

        // After these nulls, showInterstitialAd and loadAdIfNeeded throw on their !! if called
        // again.
        interstitialAd = null
        adLoader =  null
        downloader = null
    }

    fun loadInterstitialAd() {
        interstitialAd?.loadAd(AdRequest.Builder().build())
    }

    /**
     * Reads adLoader with !!, so it may only be called between onCreate and onDestroy.
     */
    fun loadAdIfNeeded() {
        // A request is made only when isLoaded reports false.
        if (!adLoader?.isLoaded!!) {
            adLoader?.loadAd("YOUR_REWARDED_AD_UNIT_ID", AdRequest.Builder().build())
        }
    }

    /**
     * The granted-permission result goes to ActionClickLambda together with the clicked view and
     * the URL.
     */
    fun saveImageWithPermission(v: View, url: String) {
        // In the order AndroidX hands the answers back (its result map's order): Assent matches the
        // answer to its request in order and drops it otherwise, and the callback would never run.
        askForPermissions(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE,
            callback = ActionClickLambda(this, v, url))

    }

    fun executeTask(url: String, id: Int) {

        // A new ShareImageTask is built for every call, taking this activity, the URL and the id.
        ShareImageTask(this, url, id).execute()
    }

    companion object {
        @JvmStatic
        fun getDownloader(screen: DetailsScreen) = screen.downloader

        @JvmStatic
        fun getAdLoader(screen: DetailsScreen) = screen.adLoader

        @JvmStatic
        fun runStartDownload(screen: DetailsScreen) = screen.startDownload()

        @JvmStatic
        fun showInterstitialAd(screen: DetailsScreen) = screen.showInterstitialAd()

        /**
         * Lets a caller ask for the dialog that the next onResume will show.
         */
        @JvmStatic
        fun setShowAppTextDialog(screen: DetailsScreen, show: Boolean) {
            screen.showAppTextDialog = show
        }

        /** What executeTask(url, target) does, for the Java share callback. */
        @JvmStatic
        fun runAsyncTask(screen: DetailsScreen, url: String, target: Int) = screen.executeTask(url, target)
    }
}
