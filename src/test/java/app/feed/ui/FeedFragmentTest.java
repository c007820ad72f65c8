package app.feed.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.*;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.PostViewHolder;
import app.feed.ui2.PostAdapter;
import app.model.FeedData;
import app.network.ApiClient;
import app.network2.ConnectivityMonitor;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.quickstatus.buntyfrombengal.R;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import loadmore.adapter.LoadMorePresenter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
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

    @Before
    public void setUp() {
        server = StubServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
        ApiClient.retrofit = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The feed page of category 1 (20 posts), as DashBoardPagerAdapter makes it, with page 1 loaded. */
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
        assertTrue(items(fragment).isEmpty());
        ConnectivityMonitor.getInstance().notifyListeners(true);
        waitFor(() -> items(fragment).size() == 20);
        return fragment;
    }

    static List<FeedData> items(FeedFragment fragment) {
        return ((PostAdapter) FeedFragment.getPaginator(fragment).userAdapter).getItems();
    }

    private static RecyclerView list(FeedFragment fragment) {
        return fragment.requireView().findViewById(R.id.postlist);
    }

    private boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void pagesCarryAdSlotsAndStopAfterTheLastPage() throws Exception {
        FeedFragment fragment = feedWithFirstPage();
        List<FeedData> items = items(fragment);
        for (int i = 0; i < 20; i++) {
            assertEquals("position " + i, i > 0 && i <= 15 && i % 3 == 0, items.get(i).id == -1);
        }
        fragment.onLoadMore();
        waitFor(() -> items.size() == 27);
        assertEquals(-1, items.get(20).id);
        assertEquals(16, items.get(21).id);
        assertTrue(LoadMorePresenter.isNoMoreItems(FeedFragment.getPaginator(fragment)));
    }

    @Test
    public void scrollingToTheEndAsksForOneMorePage() throws Exception {
        FeedFragment fragment = feedWithFirstPage();
        RecyclerView list = list(fragment);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, items(fragment).size());
        list.scrollBy(0, 100000);
        list.scrollBy(0, 100000);
        waitFor(() -> items(fragment).size() >= 27);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(27, items(fragment).size());
    }

    @Test
    public void refreshReloadsTheFirstPage() throws Exception {
        FeedFragment fragment = feedWithFirstPage();
        fragment.onLoadMore();
        waitFor(() -> items(fragment).size() == 27);
        FeedFragment.getRefreshLayout(fragment).setRefreshing(true);
        new FragmentRefreshListener(fragment).onRefresh();
        waitFor(() -> items(fragment).size() == 20);
        assertEquals(1, items(fragment).get(0).id);
        assertFalse(FeedFragment.getRefreshLayout(fragment).isRefreshing());
        assertFalse(LoadMorePresenter.isNoMoreItems(FeedFragment.getPaginator(fragment)));
    }

    @Test
    public void reconnectLoadsOnlyAnEmptyListAndALostNetworkIsShown() throws Exception {
        FeedFragment fragment = feedWithFirstPage();
        items(fragment).remove(0);
        ConnectivityMonitor.getInstance().notifyListeners(true);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(19, items(fragment).size());
        ConnectivityMonitor.getInstance().notifyListeners(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(showsText(activity.getWindow().getDecorView(),
                activity.getString(R.string.no_pagination_network_error)));
    }

    private PostViewHolder firstRow(FeedFragment fragment) {
        list(fragment).measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list(fragment).layout(0, 0, 1080, 1920);
        return (PostViewHolder) list(fragment).findViewHolderForAdapterPosition(0);
    }

    @Test
    public void likeIsThankedAndCounted() throws Exception {
        FeedFragment fragment = feedWithFirstPage();
        int before = server.count(1, "like");
        firstRow(fragment).likeImage.performClick();
        waitFor(() -> server.count(1, "like") == before + 1);
        assertTrue(showsText(activity.getWindow().getDecorView(), "પોસ્ટ પસંદ કરવા બદલ આભાર!!"));
    }

    @Test
    public void shareCountsAndSendsTheSavedPictureWithItsHeader() throws Exception {
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        FeedFragment fragment = feedWithFirstPage();
        int before = server.count(1, "general_share");
        firstRow(fragment).shareImage.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertNull(intent.getPackage());
        Uri picture = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("image/jpeg", intent.getType());
        Bitmap saved;
        try (InputStream in = activity.getContentResolver().openInputStream(picture)) {
            saved = BitmapFactory.decodeStream(in);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap header = BitmapFactory.decodeResource(activity.getResources(), R.drawable.header_gujju, options);
        assertTrue(saved.getHeight() > header.getHeight());
        waitFor(() -> server.count(1, "general_share") == before + 1);
    }

    private static final class Counter implements app.feed.ui.callback.CompletionCallback {
        final AtomicInteger runs = new AtomicInteger();

        @Override
        public void onDone() {
            runs.incrementAndGet();
        }
    }

    private Counter askAndPressOk(FeedFragment fragment) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Counter download = new Counter();
        fragment.requestDownload(download, false);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask(); // the dialog hands the click to its OK listener
        return download;
    }

    @Test
    public void rewardedAdRunsTheDownloadOnlyAfterTheReward() throws Exception {
        FeedFragment fragment = feedWithFirstPage();
        RewardedVideoAd ad = FeedFragment.getAdLoader(fragment);
        ad.setLoadedForTest(true);
        ad.setRewardOnShowForTest(false);
        Counter download = askAndPressOk(fragment);
        assertEquals(0, download.runs.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, download.runs.get());
        assertTrue(showsText(activity.getWindow().getDecorView(), "Watch reward ad to download the picture."));

        ad.setLoadedForTest(true);
        ad.setRewardOnShowForTest(true);
        download = askAndPressOk(fragment);
        assertEquals(0, download.runs.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, download.runs.get());
    }

    @Test
    public void withoutALoadedAdTheDownloadRunsAtOnce() throws Exception {
        FeedFragment fragment = feedWithFirstPage();
        FeedFragment.getAdLoader(fragment).setLoadedForTest(false);
        assertEquals(1, askAndPressOk(fragment).runs.get());
    }

    /** MediaStore's images table, kept in files, for MediaStore.Images.Media.insertImage. */
    public static final class FakeMediaStore extends ContentProvider {
        private int next;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, ++next);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            File file = new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment() + ".jpg");
            try {
                file.createNewFile();
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }
}
