package com.dorviria.rocks.ui

import a.v.N
import b.c.a.h.g_2
import b.f.b.b.a.d_2
import b.f.b.b.a.g.b_2
import b.f.b.b.a.g.c_2
import b.f.b.b.a.i_2
import b.f.b.b.a.l_2
import b.f.b.b.g.a.CY
import b.f.b.b.g.a.DZ
import b.f.b.b.g.a.gg
import b.f.b.b.g.a.jg
import b.f.b.b.g.a.ud
import b.f.b.b.g.a.za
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
import listeners.ShareOkListener
import a.b.a.m
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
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

class DetailsScreen : m(), c_2 {
    lateinit var progressDialog: ProgressDialog

    var adLoader: b_2? = null
    var downloader: DownloadController? = null
    private var downloadButton: DownloadButtonProgress? = null
    var showAppTextDialog: Boolean = false
    private var interstitialAd: i_2? = null
    private var downloadPending: Boolean = false

    fun showInterstitialAd() {
        if (interstitialAd?.a()!!) {
            interstitialAd?.a_5?.c()
            // A new interstitial is requested right after each one is shown.
            loadInterstitialAd()
        }
    }

    public fun loadNativeAd(templateView: TemplateView) {
        val context = templateView.context
        // Video ads in the native template start muted
        val videoOptionsBuilder = l_2.a_2()
        videoOptionsBuilder.a = true
        val nativeOptions = l_2(videoOptionsBuilder, null)
        val adOptionsBuilder = b.f.b.b.a.b.c_2.a_2()
        adOptionsBuilder.e = nativeOptions
        val adOptions = adOptionsBuilder.a()
        val adUnitId = context.getString(R.string.native_ads)
        N.a(context as Any, "context cannot be null" as Any)
        val builder = CY.a.c.a(context, adUnitId, ud())
        val nativeAdBinder = NativeAdBinder(context, templateView)

        // Each builder step catches its own RemoteException, so a failed listener or options step
        // still lets the loader be built.
        try {
            builder.a(za(nativeAdBinder))
        } catch (e: RemoteException) {
            N.d("Failed to add google native ad listener", e)
        }

        try {
            builder.a(b.f.b.b.g.a.i_2(adOptions))
        } catch (e: RemoteException) {
            N.d("Failed to specify native ad options", e)
        }

        var adLoader: b.f.b.b.a.c_2?
        try {
            adLoader = b.f.b.b.a.c_2(context, builder.ta())
        } catch (e: RemoteException) {
            N.c("Failed to build AdLoader.", e)
            adLoader = null
        }
        val finalAdLoader = adLoader
        // When building failed the loader is null and no request is made.
        finalAdLoader?.a(d_2.a_2().a())
    }

    override fun onBackPressed() {
        // Back always opens DashBoard explicitly rather than returning to the previous screen.
        val intent = Intent(this@DetailsScreen, DashBoard::class.java)
        startActivity(intent)
        e.a()

    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sdkVersion = Build.VERSION.SDK_INT

        // Screenshots and screen recording of this screen are blocked, and the recents preview is
        // blank.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(R.layout.detail_layout)

        // Not cancelable, so the user cannot dismiss it while it is shown.
        progressDialog = ProgressDialog(this@DetailsScreen)
        progressDialog.setMessage("Please wait ...")
        progressDialog.setCancelable(false)

        adLoader = DZ.a().a(this)
        (adLoader as jg?)?.a(this as c_2)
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
        loadNativeAd(findViewById(R.id.my_template))

        val imageView: AppCompatImageView = findViewById(R.id.post_imageView)
        val favorite: AppCompatImageView = findViewById(R.id.favorite)
        val comment: AppCompatImageView = findViewById(R.id.comment)
        val shareIcon: AppCompatImageView = findViewById(R.id.share)
        val textview_like: AppCompatImageView = findViewById(R.id.view_like)
        downloadButton = findViewById(R.id.download)
        // Logo as placeholder and error image
        val options = g_2()
        options.c(R.drawable.logo)
        options.a(R.drawable.logo)
        val requestManager = b.c.a.c_2.a(this)
        // The logo options are merged into the manager before the request, so they apply to this
        // thumbnail load.
        requestManager.k = requestManager.k.a(options)
        requestManager.a(thumbnail).a(imageView)

        downloadButton?.a(DownloadButtonListener(this))
        // Only the first argument differs between these three icons.
        favorite.setOnClickListener(ShareClickListener(0, this, id, thumbnail))
        comment.setOnClickListener(ShareClickListener(1, this, id, thumbnail))
        shareIcon.setOnClickListener(ShareClickListener(2, this, id, thumbnail))
        textview_like.setOnClickListener(LikeClickListener(this, id))

        val whatsappTextVIew: TextViewFontMeduim = findViewById(R.id.whatsappText)
        val facebookTextVIew: TextViewFontMeduim = findViewById(R.id.facebooktext)
        val generaltextTextVIew: TextViewFontMeduim = findViewById(R.id.generaltext)
        val downloadTextVIew: TextViewFontMeduim = findViewById(R.id.downloadtext)
        val viewTextVIew: TextViewFontMeduim = findViewById(R.id.viewtext)

        // Missing extras are null here, and a TextView shows null text as empty.
        whatsappTextVIew.text = wa
        downloadTextVIew.text = download
        facebookTextVIew.text = fb
        generaltextTextVIew.text = share
        viewTextVIew.text = view

        interstitialAd = i_2(this)
        interstitialAd?.a("YOUR_INTERSTITIAL_AD_UNIT_ID")
        interstitialAd?.a_5?.a(d_2.a_2().a().a)
        loadAdIfNeeded()
    }

    override fun onResume() {
        super.onResume()
        // Reset before the dialog is built, so it appears once per time the flag is set.
        if (showAppTextDialog) {
            showAppTextDialog = false
            val shareAlertDialogBuilder = a.b.a.l_2.a_2(this@DetailsScreen)
            val alertDialogTitle = getString(R.string.app_text)
            shareAlertDialogBuilder.a_5.h = alertDialogTitle.toString()
            shareAlertDialogBuilder.a_5.r = false
            shareAlertDialogBuilder.a_5.i = "OK"
            shareAlertDialogBuilder.a_5.k = ShareOkListener(0, this@DetailsScreen)
            shareAlertDialogBuilder.a_5.l = "CANCEL"
            shareAlertDialogBuilder.a_5.n = ShareOkListener(1, this@DetailsScreen)
            val alertDialog = shareAlertDialogBuilder.a()
            alertDialog.setTitle("")
            alertDialog.show()
        }

    }

    public override fun D() {
        // The flag is cleared before the download starts, so a repeated call here starts at most
        // one download.
        if (downloadPending) {
            downloadPending = false
            startDownload()
        }
    }

    public override fun a(gg: gg?) {
        // Only marks a download as pending. The download itself starts later, in D().
        downloadPending = true
    }

    public override fun A() {
        // Same as a(gg): the download waits for D().
        downloadPending = true
    }

    public override fun o() {}

    public override fun F() {}

    public override fun n() {}

    public override fun b(p0: Int) {
        // Requests another ad through the same check used at startup.
        loadAdIfNeeded()
    }

    public override fun E() {

    }

    fun startDownload() {
        // This shared flag spans screens. While any download is running, a new one is refused with
        // a message rather than queued.
        if (SessionHolder.getInstance().downloadActive) {
            val snackbar = Snackbar.a(
                findViewById(R.id.contentView),
                "Please wait till picture gets downloaded.",
                Snackbar.LENGTH_LONG
            )
            val sbView = snackbar.f
            val textView = sbView.findViewById<View>(R.id.snackbar_text) as TextView
            textView.setTextColor(a.i.b.a_2.a(this, R.color.ef_white))
            snackbar.g()

            return
        }

        val id = intent.getStringExtra("id")
        val url = intent.getStringExtra("image")
        val thumbnail = intent.getStringExtra("thumbnail")

        // The id extra must be a decimal integer string, and the image and thumbnail extras must
        // be present. Otherwise this throws before anything is downloaded.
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
        // Each download gets a fresh controller. onDestroy releases only the latest one.
        downloader = DownloadController(SnackbarNotifier(this@DetailsScreen))
        // Set before prepare and start, so another tap during the download takes the snackbar
        // branch above instead of starting a second one.
        SessionHolder.getInstance().downloadActive = true
        // Needs onCreate to have bound downloadButton from the layout.
        downloader?.prepare(currentItem, downloadButton!!)
        downloader?.start()
    }


    public override fun onDestroy() {
        super.onDestroy()
        downloader?.release()

        (adLoader as jg?)?.a(null as c_2?)
        (adLoader as jg?)?.a(this as Context)

        // References are dropped after release so nothing keeps the destroyed activity reachable
        // through these fields.
        interstitialAd = null
        adLoader =  null
        downloader = null
    }

    fun loadInterstitialAd() {
        interstitialAd?.a_5?.a(d_2.a_2().a().a)
    }

    fun loadAdIfNeeded() {
        // A request is made only when a() reports false.
        if (!(adLoader as jg?)?.a()!!) {
            (adLoader as jg?)?.a("YOUR_REWARDED_AD_UNIT_ID", d_2.a_2().a().a)
        }
    }

    /**
     * Asks for both external storage permissions, then hands the view and url to
     * ActionClickLambda.
     */
    fun saveImageWithPermission(v: View, url: String) {
        N.a(this, arrayOf(b.a.a.d_2.WRITE_EXTERNAL_STORAGE, b.a.a.d_2.READ_EXTERNAL_STORAGE),0,null,
            ActionClickLambda(this, v, url),6)

    }

    fun executeTask(url: String, id: Int) {

        ShareImageTask(this, url, id).execute()
    }
}
