/*
 * Drives MyFirebaseMessagingService.onMessageReceived with data messages whose "message" entry is
 * JSON, against a local StubServer that serves the picture. It checks the posted notification, its
 * DetailsScreen extras and the picture saved to external storage. Each test starts its own server
 * and points the app at it through the api.base.url property. Because a notification appears only
 * after the picture has been fetched, assertions poll through waitFor, which keeps idling the main
 * looper.
 */
package com.dorviria.rocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import app.network.ApiClient;

import com.dorviria.rocks.ui.DetailsScreen;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.net.URL;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFirebaseMessagingServiceTest {
    private StubServer server;
    private MyFirebaseMessagingService service;
    private NotificationManager notifications;
    private String image;

    @Before
    public void setUp() {
        // Port 0 lets the server take any free port, and baseUrl carries the one chosen.
        server = StubServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
        // Cleared so the client is built again from the property just set.
        ApiClient.retrofit = null;
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        notifications = service.getSystemService(NotificationManager.class);
        image = server.baseUrl() + "images/post_1.png";
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("api.base.url");
    }

    @Test
    public void pushDownloadsPictureAndNotifiesWithTheDetails() throws Exception {
        receive(details());
        assertNotNull(postedDetailsNotification().extras.get(Notification.EXTRA_PICTURE));
        File file = new File(Environment.getExternalStorageDirectory(), "StatusImages/post_1.png");
        // The saved file must be as long as the server says the picture is, so a partial write
        // fails the test.
        assertEquals(new URL(image).openConnection().getContentLengthLong(), file.length());
    }

    @Test
    public void unwritableFolderPostsTheFailureNotification() throws Exception {
        // A file where the folder should be: the download fails for want of a writable folder.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "StatusImages").createNewFile());
        receive(details());
        assertNull(postedDetailsNotification().extras.get(Notification.EXTRA_PICTURE));
        // A second item's failure opens that item, not the first.
        receive(details().replace("\"id\": \"1\"", "\"id\": \"2\""));
        // Two notifications means the second item did not replace the first, and each must open
        // its own id.
        waitFor(() -> shadowOf(notifications).size() == 2);
        Set<String> opened = new HashSet<>();
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            opened.add(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("id"));
        }
        assertEquals(Set.of("1", "2"), opened);
    }

    @Test
    public void aPictureThatDoesNotDecodeIsNotifiedWithoutIt() throws Exception {
        // Points the picture at an endpoint that is not an image, so decoding fails but the
        // details still arrive.
        image = server.baseUrl() + "rocks_check_version.php";
        receive(details());
        assertNull(postedDetailsNotification().extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void badJsonOrNoDataPostsNothing() throws Exception {
        receive("not json");
        receive("{\"other\": {}}");
        // A message with no data at all.
        service.onMessageReceived(new RemoteMessage.Builder("app").build());
        // There is nothing to wait for, so a fixed pause gives any background work time to post
        // before the count is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());
        // A rejected message must not even create the picture folder.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "StatusImages").exists());
    }

    @Test
    public void newTokenIsLogged() {
        service.onNewToken("token-1");
        assertEquals("Refreshed token: token-1", ShadowLog.getLogsForTag("MyFirebaseMsgService").get(0).msg);
    }

    private void receive(String message) {
        service.onMessageReceived(new RemoteMessage.Builder("app").setData(Map.of("message", message)).build());
    }

    private String details() {
        return "{\"img_details\": {\"id\": \"1\", \"image\": \"" + image + "\", \"total_like\": \"12\", \"total_download\": \"5\","
                + " \"thumbnail\": \"thumb\", \"wt_share\": \"3\", \"fb_share\": \"1\", \"general_share\": \"2\"}}";
    }

    /** The one notification posted; it opens DetailsScreen with the eight extras. */
    private Notification postedDetailsNotification() throws InterruptedException {
        waitFor(() -> shadowOf(notifications).size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DetailsScreen.class.getName(), open.getComponent().getClassName());
        // Extra keys differ from the JSON names: total_like becomes view, total_download becomes
        // download, wt_share becomes wa, fb_share becomes fb and general_share becomes share. So
        // "12" is expected under view and "3" under wa.
        String[] keys = {"id", "image", "view", "download", "thumbnail", "wa", "fb", "share"};
        String[] values = {"1", image, "12", "5", "thumb", "3", "1", "2"};
        // The key is the failure message, so a mismatch names the extra.
        for (int i = 0; i < keys.length; i++) assertEquals(keys[i], values[i], open.getStringExtra(keys[i]));
        return notification;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds, each idling the main looper so tasks
        // posted there get to run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked again after the loop so a timeout fails with a message instead of passing
        // silently.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
