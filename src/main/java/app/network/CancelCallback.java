package app.network;

import g.e.b.h_2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Used where the result is not needed: a failure is ignored once its arguments are checked, and a
 * response is never read, only cancelled.
 */
public final class CancelCallback implements Callback<ResponseBody> {

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (call == null) {
            h_2.a("call");
            throw null;
        } else if (t == null) {
            h_2.a("t");
            throw null;
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (call == null) {
            h_2.a("call");
            throw null;
        } else if (response == null) {
            h_2.a("response");
            throw null;
        } else {
            call.cancel();
        }
    }


}
