/*
 * Hosts the main screen: a navigation drawer list, a tab strip linked to a ViewPager2, and toolbar
 * buttons that open the drawer, links, the store page and feedback. onCreate finds the views,
 * gives every toolbar button a DashBoardClickListener with its own index, starts a version
 * request, sets up the rating prompt and requests a Firebase instance id. The pager stays empty
 * until onItemAction gets a PostTitleModel and builds the pages and tabs from its categories.
 * onDestroy breaks the links between this activity and the navigation controller and cancels
 * pending work.
 */
package com.dorviria.rocks.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.feed.ui.DashBoardPagerAdapter
import app.feed.ui.DashBoardUpdateCallback
import app.feed.ui.InstanceIdListener
import app.feed.ui.ItemsHolder
import app.feed.ui.RemoteLogCallback
import app.feed.ui2.PostListController
import app.feed.ui.callback.IndexCallback
import app.feed.ui.callback.ItemActionListener
import app.model.PostTitleModel
import app.model.TitleCategoryModel
import app.model.VersionModel
import app.network.ApiClient
import app.network.ApiService
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.iid.FirebaseInstanceId
import com.jointz.android.font.TextviewFontRegularBold
import com.quickstatus.buntyfrombengal.R
import app.network2.ConnectivityMonitor
import hotchemi.android.rate.AppRate
import hotchemi.android.rate.StoreType
import java.util.ArrayList
import retrofit2.Call
import unnamed.DashBoardClickListener

class DashBoard : AppCompatActivity(), IndexCallback, ItemActionListener {

    var navigationAdapter: PostListController? = null
    var drawerLayout: DrawerLayout? = null
    var tabLayoutMediator: TabLayoutMediator? = null
    var tabLayout: TabLayout? = null
    var viewPager: ViewPager2? = null
    lateinit var call: Call<VersionModel>
    override fun onItemAction(data: PostTitleModel) {
        // The unchecked cast needs data.data to be an ArrayList of TitleCategoryModel; any other
        // list type throws ClassCastException here.
        val commentList = data.data as ArrayList<TitleCategoryModel>

        viewPager?.adapter = DashBoardPagerAdapter(this, commentList, this)

        // Needs onCreate to have found both views and onDestroy not to have cleared viewPager yet,
        // since the !! operators throw otherwise; ItemsHolder is the strategy that sets up each
        // tab.
        tabLayoutMediator = TabLayoutMediator(
            tabLayout!!, viewPager!!,
            ItemsHolder(commentList)
        )
        // Attach comes after the adapter is set because TabLayoutMediator throws
        // IllegalStateException when the pager has no adapter.
        tabLayoutMediator?.attach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The range covers API 21 and up, the level where Window.navigationBarColor first exists;
        // for example, SDK 30 takes this branch and SDK 19 skips it.
        when (Build.VERSION.SDK_INT) {
            in Build.VERSION_CODES.LOLLIPOP..Int.MAX_VALUE -> {
                val window = window
                window.navigationBarColor = ContextCompat.getColor(this,R.color.colorPrimary)
            }
        }
        setContentView(R.layout.dashboard_activity)

        tabLayout = findViewById(R.id.tabs)

        viewPager = findViewById(R.id.view_pager)
        // only read; the pager keeps its default orientation
        viewPager?.orientation
        navigationAdapter = PostListController(this, findViewById<RecyclerView>(R.id.navigation_recyclerView))


        drawerLayout = findViewById(R.id.drawerLayout)
        val logo: AppCompatImageView = findViewById(R.id.toolbar_ivNavigation)
        val optionMenu: AppCompatImageView = findViewById(R.id.optionmenu)
        val rate: AppCompatImageView = findViewById(R.id.rateUs)
        val insta: AppCompatImageView = findViewById(R.id.insta)
        val fb: AppCompatImageView = findViewById(R.id.fb)
        val title: TextviewFontRegularBold = findViewById(R.id.toolbar_tvTitle)
        title.text = this.getText(R.string.app_name)

        // Each toolbar button gets its own action index, 0 through 4, plus this activity, which
        // the listener calls back into.
        logo.setOnClickListener(
            DashBoardClickListener(
                0,
                this
            )
        )
        optionMenu.setOnClickListener(
            DashBoardClickListener(
                1,
                this
            )
        )

        rate.setOnClickListener(
            DashBoardClickListener(
                2,
                this
            )
        )
        fb.setOnClickListener(
            DashBoardClickListener(
                3,
                this
            )
        )
        insta.setOnClickListener(
            DashBoardClickListener(
                4,
                this
            )
        )

        // Kept in a lateinit field so onDestroy can cancel it; DashBoardUpdateCallback gets this
        // activity to act on the result.
        call = ApiClient.getRetrofit().create(ApiService::class.java).version
        call.enqueue(DashBoardUpdateCallback(this))
        // With these settings the dialog can appear once the app is at least 3 days installed and
        // launched at least 10 times, and comes back 5 days after the Later button is tapped.
        val rater = AppRate.with(this)
        rater.setStoreType(StoreType.GOOGLEPLAY)
        rater.setInstallDays(3)
        rater.setLaunchTimes(10)

        rater.setRemindInterval(5)

        rater.setShowLaterButton(true)
        rater.setCancelable(true)

        rater.setTitle(R.string.rate_dialog_title)
        rater.setTextLater(R.string.new_rate_dialog_later)
        rater.setMessage(R.string.rate_dialog_message)
        rater.setTextNever(R.string.new_rate_dialog_never)
        rater.setTextRateNow(R.string.new_rate_dialog_ok)


        // monitor() records this launch before the check, so the 10th launch itself can meet the
        // launch count.
        rater.monitor()
        AppRate.showRateDialogIfMeetsConditions(this)

        // ANDROID_ID is handed to InstanceIdListener together with this activity, for use once the
        // instance id task completes.
        val sec_token = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(
            InstanceIdListener(
                this,
                sec_token
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Copied to a local val so the null check smart-casts the mutable property.
        val controller = navigationAdapter
        if (controller != null) {
            controller.callback = null
            controller.activity = null
            val adapter = controller.adapter
            if (adapter != null) {
                adapter.items.clear()
                adapter.callback = null
            }
            controller.recyclerView?.adapter = null
            controller.recyclerView = null
            controller.postCallback = null
            controller.adapter = null
            controller.call?.cancel()
            // The monitor is a process-wide instance, so removing the controller stops it from
            // keeping the controller and the destroyed activity reachable.
            ConnectivityMonitor.getInstance().removeListener(controller)
        }
        call.cancel()
        // The mediator is detached before the pager's adapter is cleared, so it stops watching
        // that adapter first.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        viewPager?.adapter = null
        viewPager = null
    }

    /**
     * The drawer is toggled before the page changes; if the pager has no adapter yet, ViewPager2
     * ignores the index.
     */
    override fun onIndex(index: Int) {
        toggleDrawer()
        viewPager?.currentItem = index
    }

    fun openUrl(url: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW)
        browserIntent.data = Uri.parse(url)
        startActivity(browserIntent)

    }

    fun submitFeedback(feedBack: String?, contact: String?) {
        // Both arguments must be non-null, or !! throws before any request is sent; the response
        // goes to RemoteLogCallback.
        val callFeedBack = ApiClient.getRetrofit().create(ApiService::class.java).requestToken(feedBack!!, contact!!)
        callFeedBack.enqueue(RemoteLogCallback())
    }

    /** The logo button (DashBoardClickListener action 0) toggles the drawer. */
    fun onMainButtonClick() {
        toggleDrawer()
    }

    fun toggleDrawer() {
        // Needs onCreate to have set drawerLayout; START is the drawer edge used both to check and
        // to open or close it.
        if (drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
            drawerLayout!!.closeDrawer(GravityCompat.START)
        } else {

            drawerLayout!!.openDrawer(GravityCompat.START)

        }
    }

    fun openPlayStore() {
        // The market scheme opens the store app for this app's package id; without a handler,
        // startActivity throws ActivityNotFoundException and the web store URL is opened instead.
        val uri = Uri.parse("market://details?id=$packageName")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    companion object {

        @JvmStatic
        fun openUrlFrom(dashBoard: DashBoard, url: String) {

            dashBoard.openUrl(url)
        }

        @JvmStatic
        fun submitFeedbackFrom(dashBoard: DashBoard, feedBack: String?, contact: String?) {

            dashBoard.submitFeedback(feedBack, contact)
        }

        @JvmStatic
        fun openPlayStoreFrom(dashBoard: DashBoard) {
            dashBoard.openPlayStore()
        }

    }

}
