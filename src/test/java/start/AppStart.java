package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.feed.NavigationViewHolder;
import app.feed.ui2.NavigationAdapter;
import app.feed.ui2.PostAdapter;
import app.model.FeedData;
import app.model.TitleCategoryModel;

import loadmore.adapter.LoadMoreAdapter;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.dorviria.rocks.ui.DashBoard;
import com.dorviria.rocks.ui.SplashScreen;
import com.google.android.material.tabs.TabLayout;
import com.quickstatus.buntyfrombengal.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The start command (not a test; it asserts nothing): starts the app in its host here, Robolectric,
 * against the stand-in server, prints what the dashboard holds and saves a PNG of each screen under
 * target/.
 * mvn -B -q -o test-compile exec:java -Dexec.mainClass=start.AppStart -Dexec.classpathScope=test
 */
public final class AppStart {

    /** The app's HTTP log (OkHttp at BODY level, through java.util.logging) stays out of the printout. */
    private static final Logger HTTP_LOG = Logger.getLogger("okhttp3.OkHttpClient");

    public static void main(String[] args) {
        HTTP_LOG.setLevel(Level.WARNING);
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Ends the JVM: the server's and the libraries' worker threads would keep exec:java waiting.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Run {

        @Test
        public void start() throws Exception {
            StubServer server = StubServer.start(0);
            try {
                System.setProperty("api.base.url", server.baseUrl());
                // The host's part: a device trusts its server's certificate, this one the stand-in's
                // (Glide opens the drawer icons' https URLs with HttpsURLConnection).
                HttpsURLConnection.setDefaultSSLSocketFactory(StubServer.tls().getSocketFactory());
                System.out.println("Stand-in server: " + server.baseUrl());
                launch();
            } finally {
                server.stop();
            }
        }

        private static void launch() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            // The host's part: Android keeps a sticky connectivity broadcast that a newly registered
            // receiver gets at once (the connectivity monitor's first state); Robolectric has none.
            app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // and every device has an ANDROID_ID (the dashboard sends it with the device token).
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d4e63");

            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup();
            ImageView splashImage = splash.get().findViewById(R.id.splashimageview);
            Drawable before = splashImage.getDrawable();
            // Glide decodes on its own threads and answers on the main looper (real time, no clock).
            for (int i = 0; i < 200 && splashImage.getDrawable() == before; i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            Drawable shown = splashImage.getDrawable();
            System.out.println("Splash screen: image " + (shown == before ? "not yet loaded by Glide" : "loaded by Glide")
                    + " (" + (shown == null ? "none" : shown.getClass().getSimpleName() + " "
                    + shown.getIntrinsicWidth() + "x" + shown.getIntrinsicHeight()) + ")");
            save(splash.get(), "start-1-splash.png");

            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            System.out.println("After 2 s: started " + (next == null ? "nothing" : next.getComponent().getClassName())
                    + "; splash finishing: " + splash.get().isFinishing());
            if (next == null) {
                return;
            }
            splash.pause();
            ActivityController<DashBoard> dashboard = Robolectric.buildActivity(DashBoard.class, next).setup();
            splash.stop().destroy();
            DashBoard board = dashboard.get();

            RecyclerView drawer = board.findViewById(R.id.navigation_recyclerView);
            TabLayout tabs = board.findViewById(R.id.tabs);
            ViewPager2 pager = board.findViewById(R.id.view_pager);
            List<FeedData> posts = null;
            // Waits (bounded) for the server's answers: the categories, the tabs, the first page.
            for (int i = 0; i < 300 && (posts == null || posts.isEmpty()); i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                posts = firstTabPosts(pager);
            }
            // A moment more for the pictures of the rows, and (at most 10 s) for the drawer's icons.
            for (int i = 0; i < 200 && (i < 20 || !iconsLoaded(drawer)); i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }

            System.out.println("Drawer categories:");
            if (drawer.getAdapter() instanceof NavigationAdapter) {
                List<TitleCategoryModel> rows = ((NavigationAdapter) drawer.getAdapter()).items;
                for (int i = 0; i < rows.size(); i++) {
                    Request icon = iconRequest(drawer, i);
                    RecyclerView.ViewHolder holder = drawer.findViewHolderForAdapterPosition(i);
                    Drawable d = holder instanceof NavigationViewHolder ? ((NavigationViewHolder) holder).image.getDrawable() : null;
                    System.out.println("  " + rows.get(i).id + "  " + rows.get(i).category + "  icon "
                            + (icon != null && icon.isComplete() ? "loaded by Glide" : "not loaded by Glide") + " ("
                            + (d == null ? "none" : d.getClass().getSimpleName() + " " + d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight()) + ")");
                }
            }
            System.out.println("Tabs:");
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println("  " + tabs.getTabAt(i).getText());
            }
            System.out.println("First posts of the first tab:");
            if (posts != null) {
                for (FeedData post : posts.subList(0, Math.min(6, posts.size()))) {
                    System.out.println(post.id == -1 ? "  (ad slot)" : "  #" + post.id + "  " + post.title
                            + "  likes " + post.totalLike + ", downloads " + post.totalDownload + "  " + post.thumbUrl);
                }
            }
            save(board, "start-2-dashboard.png");
        }

        /** Glide's request for a drawer row's icon (kept in the view's tag), or null while the row is not there. */
        private static Request iconRequest(RecyclerView drawer, int position) {
            RecyclerView.ViewHolder row = drawer.findViewHolderForAdapterPosition(position);
            return row instanceof NavigationViewHolder ? new DrawableImageViewTarget(((NavigationViewHolder) row).image).getRequest() : null;
        }

        private static boolean iconsLoaded(RecyclerView drawer) {
            for (int i = 0; i < drawer.getAdapter().getItemCount(); i++) {
                Request icon = iconRequest(drawer, i);
                if (icon == null || !icon.isComplete()) {
                    return false;
                }
            }
            return true;
        }

        /** The rows of the first page's list, or null while the page is not there. */
        private static List<FeedData> firstTabPosts(ViewPager2 pager) {
            if (pager == null || !(pager.getChildAt(0) instanceof RecyclerView)) {
                return null;
            }
            RecyclerView.ViewHolder page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0);
            RecyclerView list = page == null ? null : page.itemView.findViewById(R.id.postlist);
            RecyclerView.Adapter<?> adapter = list == null ? null : list.getAdapter();
            if (adapter instanceof LoadMoreAdapter) {
                adapter = ((LoadMoreAdapter) adapter).userAdapter; // the feed's adapter, wrapped for load more
            }
            return adapter instanceof PostAdapter ? ((PostAdapter) adapter).getItems() : null;
        }

        private static void save(Activity activity, String name) throws IOException {
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File file = new File("target", name);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + file.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        }
    }
}
