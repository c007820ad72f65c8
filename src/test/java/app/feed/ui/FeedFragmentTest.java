/*
 * Drives FeedFragment and DashBoard under Robolectric against a StubServer started for each test,
 * checking paging, refresh, reconnects, lost-network handling, likes, shares and rewarded-ad
 * downloads. Robolectric runs queued main-thread work only when the test idles the looper, so
 * every check that waits on the server goes through waitFor, which idles, sleeps and checks again.
 * feedWithFirstPage builds one category's page in a bare activity and sends a connection event to
 * load page 1. The DashBoard tests start the whole activity instead and reach its pages through
 * the pager.
 */
package app.feed.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.*;
import android.database.Cursor;
import android.graphics.*;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.*;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.CacheManager;
import app.feed.PostViewHolder;
import app.feed.ui2.PostAdapter;
import app.model.FeedData;
import app.network.ApiClient;
import app.network2.ConnectivityMonitor;
import com.dorviria.rocks.ui.DashBoard;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.quickstatus.buntyfrombengal.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import loadmore.adapter.LoadMorePresenter;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedFragmentTest {
    private StubServer server;
    private FragmentActivity activity;

    @Before public void setUp() {
        // Port 0 lets the system pick a free port, so each test gets its own server.
        server = StubServer.start(0);
        // The device trusts its server's certificate: here the stand-in's, which serves the drawer's icons.
        HttpsURLConnection.setDefaultSSLSocketFactory(StubServer.tls().getSocketFactory());
        System.setProperty("api.base.url", server.baseUrl());
        // Drops any Retrofit instance that ApiClient kept from an earlier test, whose server has
        // since stopped.
        ApiClient.retrofit = null;
    }

    @After public void tearDown() { server.stop(); }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Idles the looper and then sleeps 10 ms, for up to 500 rounds, so a condition gets about
        // five seconds before the check fails with "timed out".
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++, Thread.sleep(10)) idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Category 1's feed page (20 posts) made as DashBoardPagerAdapter does; a connection loads page 1. */
    private FeedFragment feedWithFirstPage() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        FeedFragment fragment = new FeedFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("POST", "1");
        fragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Nothing loads when the fragment is added, and the list stays empty until a connection is
        // reported.
        assertTrue(items(fragment).isEmpty());
        // Reporting a live connection is what starts the page 1 request.
        ConnectivityMonitor.getInstance().notifyListeners(true);
        waitFor(() -> items(fragment).size() == 20);
        return fragment;
    }

    static List<FeedData> items(FeedFragment fragment) {
        // Returns the adapter's own list, not a copy. Tests keep it and watch it grow, and one
        // test removes a row from it directly.
        return ((PostAdapter) FeedFragment.getPaginator(fragment).userAdapter).getItems();
    }

    private boolean shows(String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // Depth-first search of the view tree for a TextView whose text equals the given string
        // exactly.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void pagesCarryAdSlotsAndStopAfterTheLastPage() throws Exception {
        FeedFragment fragment = feedWithFirstPage();
        List<FeedData> items = items(fragment);
        for (int i = 0; i < 20; i++) {
            // Ad slots have id -1 at positions 3, 6, 9, 12 and 15. For example, 6 passes i > 0, i
            // <= 15 and i % 3 == 0, while 18 fails i <= 15 and 0 fails i > 0.
            assertEquals("position " + i, i > 0 && i <= 15 && i % 3 == 0, items.get(i).id == -1);
        }
        fragment.onLoadMore();
        // Page 2 adds 7 rows, taking the list from 20 to 27: first an ad slot, then post 16. It is
        // the last page, so the paginator records that no more items exist.
        waitFor(() -> items.size() == 27);
        assertEquals(-1, items.get(20).id);
        assertEquals(16, items.get(21).id);
        assertTrue(LoadMorePresenter.isNoMoreItems(FeedFragment.getPaginator(fragment)));
    }

    @Test
    public void scrollingToTheEndAsksForOneMorePage() throws Exception {
        FeedFragment fragment = feedWithFirstPage();
        RecyclerView list = fragment.requireView().findViewById(R.id.postlist);
        // Gives any request time to start, so that still having 20 items after idling shows that
        // the first page alone triggers no further load.
        Thread.sleep(200);
        idle(); // nothing more is asked before a scroll
        assertEquals(20, items(fragment).size());
        // A 2000 px scroll brings the end of the 20 rows near enough to ask for page 2.
        list.scrollBy(0, 2000);
        int offset = list.computeVerticalScrollOffset();
        list.scrollBy(0, 200); // asks nothing while the page loads
        // The offset grows, so the second scroll really moved the list and the list is not blocked
        // while the page loads.
        assertTrue(list.computeVerticalScrollOffset() > offset);
        waitFor(() -> items(fragment).size() >= 27);
        Thread.sleep(300);
        idle();
        // After a further wait the count is still exactly 27, so the two scrolls together sent
        // only one request.
        assertEquals(27, items(fragment).size());
    }

    @Test
    public void refreshReloadsTheFirstPage() throws Exception {
        FeedFragment fragment = feedWithFirstPage();
        fragment.onLoadMore();
        waitFor(() -> items(fragment).size() == 27);
        // Shows the spinner as a swipe would, so the check below proves that the refresh turns it
        // off.
        FeedFragment.getRefreshLayout(fragment).setRefreshing(true);
        new FragmentRefreshListener(fragment).onRefresh();
        waitFor(() -> items(fragment).size() == 20);
        assertEquals(1, items(fragment).get(0).id);
        assertFalse(FeedFragment.getRefreshLayout(fragment).isRefreshing());
        // Reloading page 1 clears the no-more-items flag that was set when page 2 ended the feed.
        assertFalse(LoadMorePresenter.isNoMoreItems(FeedFragment.getPaginator(fragment)));
    }

    @Test
    public void reconnectLoadsOnlyAnEmptyList() throws Exception {
        FeedFragment fragment = feedWithFirstPage();
        // Leaves the list non-empty but short of a page, so a reload would show as a return to 20
        // rows.
        items(fragment).remove(0);
        ConnectivityMonitor.getInstance().notifyListeners(true);
        Thread.sleep(300);
        idle();
        // The reconnect left 19 rows, because a connection event loads only into an empty list.
        assertEquals(19, items(fragment).size());
    }

    /** DashBoard as the launcher opens it: tabs of its categories, one FeedFragment a page. */
    private ActivityController<DashBoard> dashboard() {
        // Drops the CacheManager singleton left from an earlier start, so this DashBoard gets a
        // new one.
        CacheManager.instance = null;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        ActivityController<DashBoard> board = Robolectric.buildActivity(DashBoard.class).setup();
        activity = board.get();
        return board;
    }

    private FeedFragment page(int position) {
        // Page fragments are found by the tag "f" plus their position. The result is null until
        // the pager has created that page.
        return (FeedFragment) activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /** Takes the network away (the device's stays otherwise) and tells the app, as Android does. */
    private static void network(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        // Only a disconnect changes the shadowed ConnectivityManager, by clearing its active
        // network. A connect keeps the device's network and just sends the broadcast.
        if (!connected) shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void pagesThatNeverLoadedLeaveOnRotationAndBack() throws Exception {
        CacheManager.instance = null;
        // Saves the category list in the cache before DashBoard starts, with three categories, the
        // first of which has its menu icon at a local address.
        CacheManager.Companion.getOrCreateInstance().saveCacheEntry("POST", "{\"status\":true,\"data\":[{\"id\":1,\"category\":\"A\",\"category_menu_icon\":\"http://127.0.0.1:9/i.png\"},"
                + "{\"id\":100,\"category\":\"C\",\"category_menu_icon\":\"\"},{\"id\":101,\"category\":\"P\",\"category_menu_icon\":\"\"}]}");
        ActivityController<DashBoard> board = dashboard();
        idle();
        // No connection event has been sent, so page 0 exists but still has no items.
        assertTrue(items(page(0)).isEmpty());
        // Recreating the activity acts as a rotation. Afterwards the page that never loaded must
        // show the network error text.
        board.recreate();
        activity = board.get();
        idle();
        assertTrue(shows(activity.getString(R.string.no_pagination_network_error)));
        board.pause().stop().destroy();
    }

    @Test
    public void aLostNetworkIsShownWhateverTabsWereVisited() throws Exception {
        dashboard();
        network(true);
        waitFor(() -> page(0) != null && items(page(0)).size() == 20);
        ((DashBoard) activity).getViewPager().setCurrentItem(1, false);
        waitFor(() -> page(1) != null && !items(page(1)).isEmpty());
        ((DashBoard) activity).getViewPager().setCurrentItem(0, false);
        network(false);
        waitFor(() -> shows(activity.getString(R.string.no_pagination_network_error)));
    }

    @Test
    public void okAfterAShareReloadsPageOneAndPageTwoIsAskedAgain() throws Exception {
        // Registers FakeMediaStore under the "media" authority, so the saved share picture goes
        // into its file.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        grantStorage();
        ActivityController<DashBoard> board = dashboard();
        network(true);
        waitFor(() -> page(0) != null && items(page(0)).size() == 20);
        FeedFragment fragment = page(0);
        RecyclerView list = fragment.requireView().findViewById(R.id.postlist);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays the page out
        list.scrollBy(0, 4000);
        // A 4000 px scroll pages on until page 2 has loaded and the feed is marked as ended.
        waitFor(() -> LoadMorePresenter.isNoMoreItems(FeedFragment.getPaginator(fragment)));
        list.scrollToPosition(0);
        idle();
        firstRow(fragment).shareImage.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Pausing and resuming acts as the return from the share screen, which brings up the
        // dialog awaited next.
        board.pause().resume();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing OK reloads page 1, so the list drops back from 27 to 20 rows.
        waitFor(() -> items(fragment).size() == 20);
        list.scrollBy(0, 4000);
        // Scrolling again fetches page 2 once more, which shows that the reload cleared the
        // ended-feed flag.
        waitFor(() -> items(fragment).size() == 27);
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private PostViewHolder firstRow(FeedFragment fragment) {
        // Returns null when position 0 is not laid out, which is why callers scroll to the top
        // first.
        return (PostViewHolder) ((RecyclerView) fragment.requireView().findViewById(R.id.postlist))
                .findViewHolderForAdapterPosition(0);
    }

    @Test
    public void likeIsThankedAndCounted() throws Exception {
        FeedFragment fragment = feedWithFirstPage();
        int before = server.count(1, "like");
        firstRow(fragment).likeImage.performClick();
        waitFor(() -> server.count(1, "like") == before + 1);
        waitFor(() -> shows("પોસ્ટ પસંદ કરવા બદલ આભાર!!"));
    }

    @Test
    public void shareCountsAndSendsTheSavedPictureWithItsHeader() throws Exception {
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        grantStorage();
        FeedFragment fragment = feedWithFirstPage();
        int before = server.count(1, "general_share");
        firstRow(fragment).shareImage.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertNull(intent.getPackage());
        assertEquals("image/jpeg", intent.getType());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inScaled false the header keeps its stored pixel size, so its height compares
        // directly with the shared file's.
        options.inScaled = false;
        Bitmap header = BitmapFactory.decodeResource(activity.getResources(), R.drawable.header_gujju, options);
        Bitmap picture;
        try (InputStream in = new URL(server.baseUrl() + "images/thumb_1.png").openStream()) {
            picture = BitmapFactory.decodeStream(in);
        }
        try (InputStream in = activity.getContentResolver().openInputStream(intent.getParcelableExtra(Intent.EXTRA_STREAM))) {
            // The shared picture is the header stacked above the post's thumbnail. For a 100 px
            // header and a 300 px thumbnail, the file must be 400 px tall.
            assertEquals(header.getHeight() + picture.getHeight(), BitmapFactory.decodeStream(in).getHeight());
        }
        waitFor(() -> server.count(1, "general_share") == before + 1);
    }

    private AtomicInteger askAndPressOk(FeedFragment fragment) throws Exception {
        grantStorage();
        AtomicInteger downloads = new AtomicInteger();
        // Each run of the download action bumps this counter, so tests can see whether and when it
        // ran.
        fragment.requestDownload(downloads::incrementAndGet, false);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask(); // the dialog hands the click to its OK listener
        return downloads;
    }

    @Test
    public void rewardedAdRunsTheDownloadOnlyAfterTheReward() throws Exception {
        FeedFragment fragment = feedWithFirstPage();
        RewardedVideoAd ad = FeedFragment.getAdLoader(fragment);
        ad.setLoadedForTest(true);
        ad.setRewardOnShowForTest(false);
        AtomicInteger download = askAndPressOk(fragment);
        // Nothing downloads when OK is pressed, and idling afterwards still runs nothing, because
        // the ad gave no reward.
        assertEquals(0, download.get());
        idle();
        assertEquals(0, download.get());
        assertTrue(shows("Watch reward ad to download the picture."));

        ad.setLoadedForTest(true);
        ad.setRewardOnShowForTest(true);
        download = askAndPressOk(fragment);
        // With a reward the download still does not run inside the click, but in a later
        // main-looper task.
        assertEquals(0, download.get());
        idle();
        assertEquals(1, download.get());
    }

    @Test
    public void withoutALoadedAdTheDownloadRunsAtOnce() throws Exception {
        FeedFragment fragment = feedWithFirstPage();
        FeedFragment.getAdLoader(fragment).setLoadedForTest(false);
        // Without a loaded ad the download runs within the OK click handling, with no later idle
        // needed.
        assertEquals(1, askAndPressOk(fragment).get());
    }

    /** MediaStore's images table, kept in files, for MediaStore.Images.Media.insertImage. */
    public static final class FakeMediaStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every insert returns id 1 and every openFile uses the same media.jpg in the cache
         * folder, so a test holds only one saved picture at a time.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "media.jpg"), ParcelFileDescriptor.parseMode(mode));
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    }
}
