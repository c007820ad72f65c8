/*
 * Handles the answer to a Retrofit feed request made for a FeedFragment. On success the response
 * body is read as a string and handed to FeedFragment.parseFeedOf. On failure the fragment's
 * paginator is marked as having no more items.
 */
package app.feed.ui;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class ApiResponseCallback implements Callback<ResponseBody> {
    public final FeedFragment screen;

    public ApiResponseCallback(FeedFragment feedFragment) {
        this.screen = feedFragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (call == null) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        }
        if (response == null) {
            Intrinsics.checkParameterIsNotNull(response, "response");
            throw null;
        }

        // setLoading(false) runs first on both success and failure.
        FeedFragment.getPaginator(this.screen).setLoading(false);
        ResponseBody body = response.body();
        String data;
        try {
            // A missing body passes null on to parseFeedOf. string() reads the whole body at once,
            // and an IOException while reading is rethrown unchecked.
            data = body != null ? body.string() : null;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        FeedFragment.parseFeedOf(this.screen, data, true);
        // The call is cancelled only after the data has been parsed.
        call.cancel();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (call == null) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        }
        if (t == null) {
            Intrinsics.checkParameterIsNotNull(t, "t");
            throw null;
        }

        FeedFragment.getPaginator(this.screen).setLoading(false);
        // A failure also sets setNoMoreItems(true) and setError(false) and parses nothing.
        FeedFragment.getPaginator(this.screen).setNoMoreItems(true);
        FeedFragment.getPaginator(this.screen).setError(false);
    }

}
