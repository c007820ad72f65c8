package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.feed.ui.RemoteLogCallback;
import app.model.FeedModel;
import app.model.VersionModel;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    private StubServer server;
    private ApiService api;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
        ApiClient.retrofit = null;
        api = ApiClient.getRetrofit().create(ApiService.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void likeIsCountedAndTheNextPageShowsIt() throws Exception {
        assertSame(ApiClient.getRetrofit(), ApiClient.getRetrofit());
        assertEquals(server.baseUrl(), ApiClient.getRetrofit().baseUrl().toString());
        int before = server.count(16, "like");
        api.incrementViewCount("16", "like").enqueue(new CancelCallback());
        waitFor(() -> server.count(16, "like") == before + 1);

        // Category 1 has 20 posts: page 2 of 15 holds posts 16..20.
        String json = api.getPostList("1", "2", "15").execute().body().string();
        FeedModel page = new Gson().fromJson(json, FeedModel.class);
        assertTrue(page.status);
        assertEquals(2, page.totalPages);
        assertEquals(5, page.data.size());
        assertEquals(16, page.data.get(0).id);
        assertEquals("Good Morning 16", page.data.get(0).title);
        assertEquals(String.valueOf(before + 1), page.data.get(0).totalLike);
    }

    @Test
    public void tokenCategoriesAndVersionAnswer() throws Exception {
        api.requestToken("tok-1", "device-1").enqueue(new RemoteLogCallback());
        waitFor(() -> "device-1".equals(server.tokens().get("tok-1")));

        JsonArray rows = new Gson().fromJson(api.getPostCategories().execute().body().string(), JsonObject.class)
                .getAsJsonArray("data");
        assertEquals(100, rows.get(rows.size() - 2).getAsJsonObject().get("id").getAsInt());
        assertEquals(101, rows.get(rows.size() - 1).getAsJsonObject().get("id").getAsInt());

        server.setVersion(12);
        VersionModel version = api.getVersion().execute().body();
        assertEquals(12, version.data.get(0).version);
    }
}
