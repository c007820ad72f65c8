/*
 * Runs the DashBoard activity under Robolectric against one StubServer shared by the whole class.
 * It checks the navigation drawer, tabs, toolbar buttons, update and rate prompts, and token
 * upload. The drawer list first comes from a cached server answer and is replaced once a
 * connectivity broadcast brings the live list; every row except the last two also becomes a tab.
 * setUp clears the static client, cache and AppRate singletons before each test. waitFor and
 * frames drive the main looper and the drawer's slide in place of real time and drawing.
 */
package com.dorviria.rocks.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.CacheManager;
import app.feed.NavigationViewHolder;
import app.feed.ui2.PostListController;
import app.network2.ConnectivityMonitor;
import app.network.ApiClient;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.firebase.iid.FirebaseInstanceId;
import com.quickstatus.buntyfrombengal.R;
import hotchemi.android.rate.AppRate;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {
    private static StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // One server per class; the app's singletons are rebuilt for each test's application.
        if (server == null) { // started in the test's environment, so its TLS is the device's (Conscrypt)
            server = StubServer.start(0);
            // The device trusts its server's certificate: here the stand-in's, which serves the drawer's icons.
            HttpsURLConnection.setDefaultSSLSocketFactory(StubServer.tls().getSocketFactory());
        }
        // Set for every test, since the client is cleared below and rebuilt from this address.
        System.setProperty("api.base.url", server.baseUrl());
        ApiClient.retrofit = null;
        CacheManager.instance = null;
        // AppRate keeps its instance in a private static field named singleton, and clearing it by
        // reflection makes the next launch build it again.
        java.lang.reflect.Field rate = AppRate.class.getDeclaredField("singleton");
        rate.setAccessible(true);
        rate.set(null, null);
        // Version 9 is what these tests treat as current, with no update dialog; the tests that
        // set 10 get one.
        server.setVersion(9);
        // A fixed ANDROID_ID lets the token test check which id reaches the server.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
    }

    /** Idles the main looper until done (or, with done null, for a second: answers that show nothing). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // With a condition, it runs up to 500 rounds of 10 ms, about five seconds. With null, it
        // runs 100 rounds, about one second, and the check after the loop always passes.
        for (int i = 0; i < (done == null ? 100 : 500) && (done == null || !done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done == null || done.getAsBoolean());
    }

    private SharedPreferences prefs() {
        // The rate counters and the update-reminder keys are both read from this one preferences
        // file.
        return app.getSharedPreferences("android_rate_pref_file", 0);
    }

    private DashBoard start() {
        return Robolectric.buildActivity(DashBoard.class).setup().get();
    }

    private void goOnline() {
        // Only the broadcast is sent, with no active network faked, and in these tests that is
        // what triggers the live load.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String row(DashBoard board, int i) {
        return board.getNavigationAdapter().adapter.items.get(i).category;
    }

    private static String tab(DashBoard board, int i) {
        return String.valueOf(board.getTabLayout().getTabAt(i).getText());
    }

    private static void tap(DashBoard board, int id) {
        board.findViewById(id).performClick();
        frames(board);
    }

    /** Runs the drawer's slide: frames nothing draws here. */
    private static void frames(DashBoard board) {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // computeScroll advances the drawer's slide on each frame, because nothing draws and
            // so nothing else calls it. 60 frames of 16 ms cover about a second.
            board.getDrawerLayout().computeScroll();
        }
    }

    @Test
    public void drawerShowsTheCacheThenTheServersListAndLetsGoOnDestroy() throws Exception {
        String item = "{\"id\":%d,\"category\":\"%s\",\"category_menu_icon\":\"http://127.0.0.1:9/i.png\"}";
        // Three cached rows, and with the last two held back that leaves exactly one tab,
        // "Cached".
        CacheManager.Companion.getOrCreateInstance().saveCacheEntry("POST", "{\"status\":true,\"data\":[" + String.format(item, 7, "Cached")
                + "," + String.format(item, 100, "Contact") + "," + String.format(item, 101, "Privacy") + "]}");
        ActivityController<DashBoard> activity = Robolectric.buildActivity(DashBoard.class).setup();
        DashBoard board = activity.get();
        assertEquals(3, board.getNavigationAdapter().adapter.getItemCount());
        assertEquals("Cached", row(board, 0));
        assertEquals(1, board.getTabLayout().getTabCount());

        goOnline();
        // The live list has five rows and replaces the three cached ones.
        waitFor(() -> board.getNavigationAdapter().adapter.getItemCount() == 5);
        assertEquals("Good Morning", row(board, 0));
        assertEquals("Privacy Policy", row(board, 4));
        assertEquals("Cached", tab(board, 0)); // the tabs come from the first load only

        PostListController controller = board.getNavigationAdapter();
        // Destroying must clear the controller's activity and leave the monitor with no listeners.
        activity.destroy();
        assertNull(controller.activity);
        assertTrue(ConnectivityMonitor.getInstance().listeners.isEmpty());
    }

    @Test
    public void tabsAreTheRowsButTheLastTwoAndRowTapsRoute() throws Exception {
        DashBoard board = start();
        goOnline();
        // Five live rows minus the last two give three tabs and three pages.
        waitFor(() -> board.getTabLayout().getTabCount() == 3);
        assertEquals(3, board.getViewPager().getAdapter().getItemCount());
        assertEquals("Good Morning", tab(board, 0));
        assertEquals("Festival", tab(board, 2));

        RecyclerView list = board.findViewById(R.id.navigation_recyclerView);
        // Without this layout pass, the view holders looked up below would be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays the rows out
        waitFor(() -> { // the row's icon, loaded by Glide over https
            // Reads the Glide request attached to row 0's image. It must exist and be complete,
            // which needs the https fetch to succeed with the trust set in setUp.
            Request icon = new DrawableImageViewTarget(((NavigationViewHolder) list.findViewHolderForAdapterPosition(0)).image).getRequest();
            return icon != null && icon.isComplete();
        });
        // Row 4, the last, opens the privacy URL, and row 3 opens ContactUs; row 2 is a tab row
        // and selects page 2 instead.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent privacy = shadowOf(board).getNextStartedActivity();
        assertEquals(Uri.parse(board.getString(R.string.privacy)), privacy.getData());
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(ContactUs.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        frames(board);
        assertEquals(2, board.getViewPager().getCurrentItem());
        assertTrue(board.getDrawerLayout().isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void toolbarButtonsToggleShareRateAndOpenPages() {
        DashBoard board = start();
        // Each tap also runs the frames, so the drawer's open state has settled before the
        // assertion.
        tap(board, R.id.toolbar_ivNavigation);
        assertTrue(board.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        tap(board, R.id.toolbar_ivNavigation);
        assertFalse(board.getDrawerLayout().isDrawerOpen(GravityCompat.START));

        tap(board, R.id.optionmenu);
        Intent chooser = shadowOf(board).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(board.getText(R.string.share_image_title).toString(), share.getStringExtra(Intent.EXTRA_TEXT));

        tap(board, R.id.rateUs);
        assertEquals("market://details?id=" + board.getPackageName(), shadowOf(board).getNextStartedActivity().getDataString());
        // no store app: the web page
        String web = "http://play.google.com/store/apps/details?id=" + board.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        // Only the web URL resolves to an activity. With checkActivities on, starting the market
        // URI finds no activity and throws, so the button falls back to the web page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(app).checkActivities(true);
        tap(board, R.id.rateUs);
        assertEquals(web, shadowOf(board).getNextStartedActivity().getDataString());
        // Turned off again so the later page intents need no resolvers.
        shadowOf(app).checkActivities(false);

        tap(board, R.id.fb);
        assertEquals(board.getString(R.string.fb_page), shadowOf(board).getNextStartedActivity().getDataString());
        tap(board, R.id.insta);
        assertEquals(board.getString(R.string.insta), shadowOf(board).getNextStartedActivity().getDataString());
    }

    @Test
    public void currentVersionStoresTheTimeAndShowsNoDialog() throws Exception {
        start();
        // The current version stores the check time and shows nothing.
        waitFor(() -> prefs().contains("android_update_remind_interval"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionWaitsForTheRemindDays() throws Exception {
        server.setVersion(10);
        // A reminder stored just now with three days to wait keeps version 10 from prompting.
        prefs().edit().putInt("android_update_remind_days", 3).putLong("android_update_remind_interval", System.currentTimeMillis()).commit();
        start();
        // Waits about a second, since there is no dialog to wait for.
        waitFor(null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    private AlertDialog updateDialog() throws Exception {
        server.setVersion(10);
        start();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateOpensTheStoreLaterSetsThreeRemindDaysBothStoreTheTime() throws Exception {
        AlertDialog dialog = updateDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("market://details?id="));
        assertTrue(prefs().getLong("android_update_remind_interval", 0) > 0);

        // Cleared so the time stored by the first answer cannot hold back the second dialog.
        prefs().edit().clear().commit();
        dialog = updateDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(3, prefs().getInt("android_update_remind_days", 0));
        assertTrue(prefs().getLong("android_update_remind_interval", 0) > 0);
    }

    @Test
    public void ratePromptCountsLaunchesAndShowsAtItsThresholds() {
        start();
        // The first start counts one launch and shows no prompt.
        assertEquals(1, prefs().getInt("android_rate_launch_times", 0));
        assertNull(ShadowDialog.getLatestDialog());

        // the 10th launch, installed 4 days ago
        prefs().edit().putInt("android_rate_launch_times", 9)
                .putLong("android_rate_install_date", System.currentTimeMillis() - Duration.ofDays(4).toMillis()).commit();
        // Nine stored launches and an install date four days back, so this start is the tenth
        // launch and the prompt shows.
        start();
        assertEquals(10, prefs().getInt("android_rate_launch_times", 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deviceTokenAndAndroidIdReachTheServer() throws Exception {
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        start();
        // The server maps each token to the android id sent with it. The upload happens after
        // start, so the test waits for it.
        waitFor(() -> server.tokens().containsKey(token));
        assertEquals("device-42", server.tokens().get(token));
        // The token is the same after the upload as before it.
        assertEquals(token, FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken());
    }
}
