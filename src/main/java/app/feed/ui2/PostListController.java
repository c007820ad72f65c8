/*
 * Sets up the category RecyclerView and fills it from two sources. The first is a cached JSON
 * copy, read once in the constructor. The second is a network fetch, started on each connected
 * event until a network load succeeds. Both sources go through loadPosts, which replaces the
 * adapter's items and passes the first good result to the activity. The loaded flag is the shared
 * state that stops further fetches.
 */
package app.feed.ui2;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.CacheContract;
import app.cache.CacheManager;
import ui.decoration.ConstantColorProvider;
import ui.decoration.DividerDecoration;
import ui.decoration.FixedSizeProvider;
import app.feed.ui.callback.IndexCallback;
import app.feed.ui.callback.ItemActionListener;
import app.model.PostTitleModel;
import app.network.ApiClient;
import app.network.ApiService;
import app.network2.ConnectivityListener;
import app.network2.ConnectivityMonitor;

import com.google.gson.Gson;
import com.quickstatus.buntyfrombengal.R;

import okhttp3.ResponseBody;

import retrofit2.Call;

public final class PostListController implements ConnectivityListener {

    public IndexCallback callback;
    public Call<ResponseBody> call;
    public NavigationAdapter adapter;
    public Activity activity;
    public RecyclerView recyclerView;
    /**
     * True until the first successful loadPosts. It guards the single onItemAction call.
     */
    public boolean firstLoad;
    /**
     * Set by each successful loadPosts. While it is true, connectivity changes start no fetch.
     */
    public boolean loaded;
    public ItemActionListener postCallback;

    public PostListController(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.firstLoad = true;
        // The activity must implement both IndexCallback and ItemActionListener, or these casts
        // throw ClassCastException.
        this.callback = (IndexCallback) this.activity;
        this.postCallback = (ItemActionListener) this.activity;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false));
        DividerDecoration.Builder builder = new DividerDecoration.Builder(this.activity);
        int color = ContextCompat.getColor(this.activity, R.color.app_background);
        builder.colorProvider = new ConstantColorProvider(color);
        int dimensionPixelSize = builder.resources.getDimensionPixelSize(R.dimen.one_dp);
        builder.spacingProvider = new FixedSizeProvider(dimensionPixelSize);
        builder.setSpacingDimens(R.dimen.zerodp, R.dimen.zerodp);
        this.recyclerView.addItemDecoration(new DividerDecoration(builder));
        // The adapter gets the activity as its IndexCallback, so taps on ordinary rows reach the
        // activity.
        this.adapter = new NavigationAdapter(this.callback);
        this.recyclerView.setAdapter(this.adapter);
        ContentResolver contentResolver = CacheManager.Companion.getOrCreateInstance().resolver;
        String cached = null;
        // Show the cached post list, if any, before the network answers.
        Cursor cursor = contentResolver.query(CacheContract.CacheResponse.contentUri, CacheContract.columns, "icon LIKE ?", new String[]{"POST"}, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            cached = cursor.getString(cursor.getColumnIndex("description"));
        }
        cursor.close();
        if (cached != null) {
            loadPosts(cached);
            this.loaded = false;
        }
        // Registering last means any connectivity callback finds the adapter and the cached list
        // already in place.
        ConnectivityMonitor.getInstance().addListener(this);
    }

    public final void loadPosts(String json) {
        try {
            // A parse error or a null model is swallowed by the catch below, which leaves the
            // current list and both flags unchanged. A model whose status is false is ignored the
            // same way.
            Object parsed = new Gson().fromJson(json, PostTitleModel.class);
            PostTitleModel postTitleModel = (PostTitleModel) parsed;
            if (postTitleModel.status) {
                NavigationAdapter navigationAdapter = this.adapter;
                if (navigationAdapter != null) {
                    navigationAdapter.items.clear();
                }
                NavigationAdapter currentAdapter = this.adapter;
                if (currentAdapter != null) {
                    currentAdapter.items.addAll(postTitleModel.getData());
                    currentAdapter.notifyDataSetChanged();
                }
                // The listener is told once, on the first successful load. Every successful load
                // sets loaded, which stops later network fetches; the constructor clears it again
                // after the cached list, so the server's list still comes once online.
                if (this.firstLoad) {
                    this.firstLoad = false;
                    ItemActionListener itemActionListener = this.postCallback;
                    if (itemActionListener != null) {
                        itemActionListener.onItemAction(postTitleModel);
                    }
                }
                this.loaded = true;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        if (!connected || this.loaded) {
            return;
        }
        // A fetch starts on each connected event until one load succeeds, so two quick events can
        // put two requests in flight.
        this.call = ApiClient.getRetrofit().create(ApiService.class).getPostCategories();
        this.call.enqueue(new PostCallback(this));
    }
}
