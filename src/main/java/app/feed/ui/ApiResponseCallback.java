package app.feed.ui;

import h.ResponseBody;
import j.Call;
import j.Callback;
import j.Response;

import g.e.b.Intrinsics;

/**
 * Feeds a page response into FeedFragment and updates its paginator on both outcomes.
 */
public final class ApiResponseCallback implements Callback<ResponseBody> {
    public final FeedFragment screen;

    public ApiResponseCallback(FeedFragment feedFragment) {
        this.screen = feedFragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (call == null) {
            Intrinsics.a("call");
            throw null;
        }
        if (response == null) {
            Intrinsics.a("response");
            throw null;
        }

        // c(false) runs first on both success and failure.
        FeedFragment.getPaginator(this.screen).c(false);
        ResponseBody body = response.b;
        // A missing body passes null to parseFeedOf.
        FeedFragment.parseFeedOf(this.screen, body != null ? body.j() : null, true);
        call.cancel();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (call == null) {
            Intrinsics.a("call");
            throw null;
        }
        if (t == null) {
            Intrinsics.a("t");
            throw null;
        }

        FeedFragment.getPaginator(this.screen).c(false);
        // A failure also sets a(true) and b(false) and parses nothing.
        FeedFragment.getPaginator(this.screen).a(true);
        FeedFragment.getPaginator(this.screen).b(false);
    }

}
