/*
 * Receives the post-category response, caches its text under the key "POST", and hands it to
 * PostListController.loadPosts, the same method that handles the cached copy.
 */
package app.feed.ui2;

import app.cache.CacheManager;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PostCallback implements Callback<ResponseBody> {

    public final PostListController owner;

    public PostCallback(PostListController postListController) {
        this.owner = postListController;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String data;
        // Retrofit gives no body for an unsuccessful status, so such a response leaves both the
        // list and the cache untouched.
        if (response.body() != null) {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                try {
                    data = responseBody.string();
                } catch (IOException e) {
                    // A read error is rethrown as an unchecked exception instead of reaching
                    // loadPosts.
                    throw new RuntimeException(e);
                }
            } else {
                data = null;
            }
            if (data != null) {
                CacheManager.Companion.getOrCreateInstance().saveCacheEntry("POST", data);
            }
            owner.loadPosts(data);
            call.cancel();
        }
    }
}
