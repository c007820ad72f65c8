/*
 * Retrofit callback that discards the result. A failure is dropped, and a response only leads to
 * cancel() on its call. Each method first rejects null arguments through the Kotlin parameter
 * check, which throws. DownloadListener uses it for the view-count request.
 */
package app.network;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CancelCallback implements Callback<ResponseBody> {

    /**
     * Nothing is retried or reported after a failure.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (call == null) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        } else if (t == null) {
            Intrinsics.checkParameterIsNotNull(t, "t");
            throw null;
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (call == null) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        } else if (response == null) {
            Intrinsics.checkParameterIsNotNull(response, "response");
            throw null;
        } else {
            call.cancel();
        }
    }


}
