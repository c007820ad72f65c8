package app.feed.ui;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Completes a request whose outcome is not acted on. Failures are dropped after the argument
 * checks, and a response only has its body logged under the RemoteLog tag.
 */
public final class RemoteLogCallback implements Callback<ResponseBody> {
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
		// String.valueOf logs the text "null" when Retrofit gives no body, as it does for
		// non-success statuses.
		Log.d("RemoteLog", String.valueOf(response.body()));
		call.cancel();
	}
}
