/*
 * Robolectric tests drive the details activity against a local stub server. Each test starts from
 * an intent that carries a post id, picture and thumbnail URLs, and five counts. setUp resets the
 * static state that tests share: the API client, the session's download flag, the rewarded-ad
 * flag, file provider roots and snackbars. It grants storage permissions and then builds the
 * activity through create, start and resume. Tests click a view and idle the main looper. Results
 * produced off the main thread, such as server counters or a saved file, are polled with waitFor.
 */
package com.dorviria.rocks.ui;

import static com.dorviria.rocks.MyFirebaseMessagingServiceTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.feed.ui.FeedFragmentTest.FakeMediaStore;
import app.network.ApiClient;
import app.network.DownloadControllerTest;
import app.network.SessionHolder;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.quickstatus.buntyfrombengal.R;

import java.io.File;
import java.io.InputStream;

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
public class DetailsScreenTest {
    private StubServer server;
    private Application app;
    private ActivityController<DetailsScreen> controller;
    private DetailsScreen screen;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
        // Cleared after the base URL property is set, because each test's server has its own URL.
        ApiClient.retrofit = null;
        // The session holder is a shared singleton, so a flag left true by one test would leak
        // into the next; the rewarded-video test asserts it stays false.
        SessionHolder.companion.getOrCreateInstance().downloadActive = false;
        app = RuntimeEnvironment.getApplication();
        // Ads count as not loaded unless a test says otherwise; only the rewarded-video test turns
        // this on.
        MobileAds.getRewardedVideoAdInstance(app).setLoadedForTest(false);
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        DownloadControllerTest.forgetFileProviderRoots();
        DownloadControllerTest.forgetSnackbars();
        // Held permissions: Assent's request is answered at once (on the main looper).
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String pictures = server.baseUrl() + "images/";
        // The string extras view, download, wa, fb and share are the exact texts the first test
        // expects in the five counter views.
        Intent intent = new Intent(app, DetailsScreen.class).putExtra("id", "1").putExtra("image", pictures + "post_1.png")
                .putExtra("view", "12").putExtra("download", "5").putExtra("thumbnail", pictures + "thumb_1.png")
                .putExtra("wa", "3").putExtra("fb", "1").putExtra("share", "2");
        controller = Robolectric.buildActivity(DetailsScreen.class, intent).setup();
        screen = controller.get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("api.base.url");
    }

    @Test
    public void showsTheDetailsAndThumbnailAndCountsALike() throws Exception {
        // ids and texts are paired by index, for example R.id.whatsappText with "3" from the "wa"
        // extra.
        int[] ids = {R.id.viewtext, R.id.downloadtext, R.id.whatsappText, R.id.facebooktext, R.id.generaltext};
        String[] texts = {"12", "5", "3", "1", "2"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) screen.findViewById(ids[i])).getText().toString());
        }
        // A nonzero masked value means FLAG_SECURE is set on the window.
        assertNotEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        // The 180x240 thumbnail replaces the square logo placeholder.
        ImageView image = screen.findViewById(R.id.post_imageView);
        waitFor(() -> {
            Drawable d = image.getDrawable();
            // A 180x240 drawable gives 180*4 = 720 and 240*3 = 720. Any square of side w > 0 gives
            // 4w against 3w, so the placeholder never matches; a null drawable keeps the poll
            // going.
            return d != null && d.getIntrinsicWidth() * 4 == d.getIntrinsicHeight() * 3;
        });
        // The count is taken before the click, so the check needs exactly one more like and does
        // not depend on what the server held before.
        int likes = server.count(1, "like");
        click(R.id.view_like);
        waitFor(() -> server.count(1, "like") == likes + 1);
    }

    @Test
    public void shareCountsSendsTheSavedPictureAndAsksOnResume() throws Exception {
        int shares = server.count(1, "general_share");
        click(R.id.share);
        // Both conditions are polled together, since the share intent and the server's counter can
        // arrive in either order.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null && server.count(1, "general_share") == shares + 1);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The saved picture: the 80 px header above the thumbnail.
        try (InputStream in = app.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            // 320 px = an 80 px header plus the 240 px thumbnail, which shows the shared file is
            // the composed picture and not the raw thumbnail.
            assertEquals(80 + 240, BitmapFactory.decodeStream(in).getHeight());
        }
        assertFalse(screen.getProgressDialog().isShowing());

        // The resume after a pause brings up a dialog; pressOk asserts it is shown, presses OK,
        // and the dialog must then be closed.
        controller.pause().resume();
        assertFalse(pressOk().isShowing());
    }

    @Test
    public void downloadAfterThePromptSavesTheFile() throws Exception {
        click(R.id.download);
        // Download first shows a prompt; nothing is saved until its positive button is pressed.
        pressOk();
        waitForFile();
        // The message's "SEE" hands the saved file to a viewer.
        DownloadControllerTest.seeAction(screen.getWindow().getDecorView()).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("/external/Rocks Status/post_1.png", view.getData().getPath());
    }

    @Test
    public void downloadWithALoadedRewardedVideoRunsOnlyAfterTheReward() throws Exception {
        RewardedVideoAd ad = MobileAds.getRewardedVideoAdInstance(app);
        // First round: the ad is loaded but grants no reward when shown, so after OK no download
        // may start.
        ad.setLoadedForTest(true);
        ad.setRewardOnShowForTest(false);
        click(R.id.download);
        pressOk();
        assertFalse(SessionHolder.companion.getOrCreateInstance().downloadActive);

        // Loaded is set again for the second round instead of relying on what the first round
        // left.
        ad.setLoadedForTest(true);
        ad.setRewardOnShowForTest(true);
        click(R.id.download);
        pressOk();
        waitForFile();
    }

    @Test
    public void backOpensDashBoardAndFinishes() {
        click(R.id.toolbar_ivNavigation);
        assertEquals(DashBoard.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /**
     * performClick runs the click handler at once, and the idle then runs whatever it posted to
     * the main looper, such as dialogs. Work on other threads still needs waitFor.
     */
    private void click(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog pressOk() {
        // Takes the newest dialog, which must be an AlertDialog. It is returned so the caller can
        // check it closed after OK.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void waitForFile() throws InterruptedException {
        // Polls until a download record exists for post id "1"; the next line then requires its
        // file to be non-empty.
        waitFor(() -> downloadmanager.DownloadRequest.getDownloaded(app, "1") != null);
        assertTrue(new File(downloadmanager.DownloadRequest.getDownloaded(app, "1").filePath).length() > 0);
    }
}
