/*
 * Exercises DownloadController through PostAdapter rows under Robolectric. The cases are a full
 * download that saves, notifies, counts on the server and opens a viewer; a tap refused while
 * another download runs; a cancel; handing a running download to a new controller; and a failed
 * download. tap adds a FeedData row and runs PermissionGrantedHandler as if storage permission had
 * been granted. slowUrl serves a picture slowly enough to catch a download midway, until the
 * release latch opens. Process-wide state that outlives a test is reset before each test: the
 * session's download flag, FileProvider's cached roots and Material's snackbar queue.
 */
package app.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.feed.ui.callback.Marker;
import app.feed.ui2.PermissionGrantedHandler;
import app.feed.ui2.PostAdapter;
import app.model.FeedData;

import com.dorviria.rocks.ui.EmptyActivity;
import com.github.abdularis.buttonprogress.DownloadButtonProgress;
import com.quickstatus.buntyfrombengal.R;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadControllerTest {
    private StubServer server;
    private Application app;
    private FrameLayout root;
    private PostAdapter adapter;
    private ServerSocket slow;
    /**
     * Opened by a test or in tearDown to let slowUrl send the rest of its picture. A latch opens
     * only once.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void setUp() {
        server = StubServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
        ApiClient.retrofit = null;
        // The download-in-progress flag lives in a shared session object, so a download left over
        // from an earlier test would refuse this test's taps.
        SessionHolder.companion.getOrCreateInstance().downloadActive = false;
        app = RuntimeEnvironment.getApplication();
        root = new FrameLayout(new ContextThemeWrapper(app, R.style.AppTheme));
        adapter = new PostAdapter(new Marker() { }, root);
        forgetFileProviderRoots();
        forgetSnackbars();
    }

    /** FileProvider keeps its roots for the process, but each test has its own storage folder. */
    public static void forgetFileProviderRoots() {
        try {
            // Clears the static map where FileProvider keeps its parsed roots, so the next lookup
            // reads this test's storage folder.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Material's snackbar manager is one per process: an earlier test's snackbar, whose timeout or
     * dismissal went with that test's main looper, would hold later ones in its queue for good.
     */
    public static void forgetSnackbars() {
        try {
            Class<?> manager = Class.forName("com.google.android.material.snackbar.SnackbarManager");
            Method instance = manager.getDeclaredMethod("getInstance");
            instance.setAccessible(true);
            Object snackbars = instance.invoke(null);
            // Emptying both the shown and the queued record lets the next snackbar show at once.
            for (String record : new String[] {"currentSnackbar", "nextSnackbar"}) {
                Field field = manager.getDeclaredField(record);
                field.setAccessible(true);
                field.set(snackbars, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void tearDown() throws Exception {
        // Opening the latch first lets any trickling server thread finish its response before the
        // socket is closed.
        release.countDown();
        if (slow != null) slow.close();
        server.stop();
        System.clearProperty("api.base.url");
    }

    @Test
    public void downloadSavesNotifiesCountsAndOpens() throws Exception {
        int before = server.count(1, "download");
        String url = server.baseUrl() + "images/post_1.png";
        DownloadButtonProgress button = tap(1, url);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Waits for exactly one notification and exactly one counted download for post 1.
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1 && server.count(1, "download") == before + 1);
        assertEquals(DownloadButtonProgress.STATE_IDLE, button.getCurrState());
        // A finished download leaves the button idle and clears the shared flag.
        assertFalse(SessionHolder.companion.getOrCreateInstance().downloadActive);

        File file = new File(new File(Environment.getExternalStorageDirectory(), "Rocks Status"), "post_1.png");
        try (InputStream in = new URL(url).openStream()) {
            // The saved file must match the served picture byte for byte.
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        // The notification opens EmptyActivity, which hands the file to a viewer.
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(EmptyActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), open.getStringExtra("path"));
        // Creating EmptyActivity with the notification's intent must start the viewer for the
        // saved file.
        Robolectric.buildActivity(EmptyActivity.class, open).create();
        assertViewer(shadowOf(app).getNextStartedActivity());
        // The "SEE" action of the message opens it too.
        seeAction(root).performClick();
        assertViewer(shadowOf(app).getNextStartedActivity());

        // A second tap shows the file again without downloading it again, even when the file
        // has since gone.
        Files.delete(file.toPath());
        tap(1, url);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 2);
        // The server count stays at one while a second notification is still posted.
        assertEquals(before + 1, server.count(1, "download"));
    }

    @Test
    public void secondTapWaitsAndCancelEndsIdle() throws Exception {
        DownloadButtonProgress button = tap(2, slowUrl());
        // Progress above zero means the slow server's first 1000 bytes have arrived and the
        // download is midway.
        waitFor(() -> button.getCurrentProgress() > 0);
        assertEquals(DownloadButtonProgress.STATE_DETERMINATE, button.getCurrState());
        DownloadController controller = adapter.getCallback();

        DownloadButtonProgress other = tap(3, server.baseUrl() + "images/post_3.png");
        waitFor(() -> findText(root, "Please wait till picture gets downloaded.") != null);
        // The refused tap shows the wait message and leaves its own button idle.
        assertEquals(DownloadButtonProgress.STATE_IDLE, other.getCurrState());

        controller.cancel();
        waitFor(() -> button.getCurrState() == DownloadButtonProgress.STATE_IDLE);
        assertNull(controller.item);
        assertFalse(SessionHolder.companion.getOrCreateInstance().downloadActive);
        // Request ids are the post ids as text, so post 2's request is looked up as "2".
        assertEquals(downloadmanager.DownloadStatus.CANCELED, new downloadmanager.DownloadRequest(app).getStatus("2"));
        assertFalse(new File(new File(Environment.getExternalStorageDirectory(), "Rocks Status"), "slow.png").exists());
    }

    @Test
    public void runningDownloadIsHandedToTheRebound() throws Exception {
        int before = server.count(4, "download");
        DownloadButtonProgress first = tap(4, slowUrl());
        waitFor(() -> first.getCurrentProgress() > 0);
        DownloadButtonProgress again = new DownloadButtonProgress(root.getContext(), null);
        // A second controller with a no-op message callback, as a rebound row would build.
        DownloadController rebound = new DownloadController(text -> { });
        // The same FeedData as the running download, which is the only row in this test's adapter,
        // paired with a fresh button.
        rebound.prepare(adapter.getItems().get(0), again);
        rebound.refreshDownload();
        release.countDown();
        // Once released, the download completes and is counted only once, so refreshDownload did
        // not start a second one.
        waitFor(() -> server.count(4, "download") == before + 1);
        assertEquals(DownloadButtonProgress.STATE_IDLE, again.getCurrState());
        assertEquals(DownloadButtonProgress.STATE_DETERMINATE, first.getCurrState());
    }

    @Test
    public void missingPictureFailsAndFreesTheController() throws Exception {
        DownloadButtonProgress button = tap(5, server.baseUrl() + "images/post_9999.png");
        DownloadController controller = adapter.getCallback();
        // The picture path is not served, so the download ends and the controller drops its item.
        waitFor(() -> controller.item == null);
        assertEquals(DownloadButtonProgress.STATE_IDLE, button.getCurrState());
        assertEquals(downloadmanager.DownloadStatus.FAILED, new downloadmanager.DownloadRequest(app).getStatus("5"));
        assertFalse(SessionHolder.companion.getOrCreateInstance().downloadActive);
        // A failed request leaves no downloaded-file record for "5".
        assertNull(downloadmanager.DownloadRequest.getDownloaded(app, "5"));
    }

    /** A post row's download tap after the permission and the prompt. */
    private DownloadButtonProgress tap(int id, String url) {
        DownloadButtonProgress button = new DownloadButtonProgress(root.getContext(), null);
        // The same URL fills both picture fields of the row.
        adapter.getItems().add(new FeedData(id, "c", "", "", 1, "t", url, url, "0", "0", "0", "", "0", "0"));
        // Rows pile up within a test, so the tag is the index of the row just added, not always 0.
        button.setTag(adapter.getItems().size() - 1);
        // Runs the post-permission path directly, as if the user had granted storage and
        // confirmed.
        new PermissionGrantedHandler(adapter, button).onDone();
        return button;
    }

    /** A picture server that sends 1000 of 20000 bytes, then a byte each 20 ms, the rest once released. */
    private String slowUrl() throws Exception {
        slow = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (true) {
                try {
                    Socket socket = slow.accept();
                    new Thread(() -> {
                        try (Socket s = socket; OutputStream out = s.getOutputStream()) {
                            out.write("HTTP/1.1 200 OK\r\nContent-Length: 20000\r\nConnection: close\r\n\r\n".getBytes());
                            out.write(new byte[1000]);
                            int sent = 1000;
                            // Trickles one byte every 20 ms until released or until 2000 bytes are
                            // sent. If released after 50 trickled bytes, sent is 1050 and the last
                            // write sends 18950. Either way the total matches the Content-Length
                            // of 20000.
                            for (; sent < 2000 && !release.await(20, TimeUnit.MILLISECONDS); sent++) {
                                out.write(0);
                                out.flush();
                            }
                            out.write(new byte[20000 - sent]);
                        } catch (Exception ignored) {
                        }
                    }).start();
                } catch (Exception e) {
                    // accept throws once tearDown closes the socket, which ends this accept loop.
                    return;
                }
            }
        }).start();
        return "http://127.0.0.1:" + slow.getLocalPort() + "/slow.png";
    }

    private void assertViewer(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content", intent.getData().getScheme());
        // The file is offered through the app's FileProvider as a content URI, not as a file path.
        assertEquals("com.quickstatus.buntyfrombengal.fileProvider", intent.getData().getAuthority());
        assertEquals("/external/Rocks Status/post_1.png", intent.getData().getPath());
    }

    /** The clock runs until the snackbar with "SEE" shows. */
    public static TextView seeAction(View root) throws InterruptedException {
        waitFor(() -> {
            // Advancing the clock 100 ms each round lets timed main-thread work, such as showing
            // the snackbar, run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return findText(root, "SEE") != null;
        });
        return findText(root, "SEE");
    }

    private static TextView findText(View view, String text) {
        // Depth-first search that returns the first TextView whose text equals the string, or
        // null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of idling plus a 20 ms sleep, about six seconds. A last idle runs any
        // work posted during the final sleep before the check.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
