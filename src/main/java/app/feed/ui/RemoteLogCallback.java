package app.feed.ui;

import android.util.Log;

import g.e.b.h_2;
import h.H;
import j.J;

/**
 * Failures are ignored after the null checks.
 */
public final class RemoteLogCallback implements j.d_2<H> {
	@Override
	public void a(j.b_2<H> call, Throwable t) {
		if (call == null) {
			h_2.a("call");
			throw null;
		}

		if (t == null) {
			h_2.a("t");
			throw null;
		}
	}

	@Override
	public void a(j.b_2<H> call, J<H> response) {
		if (call == null) {
			h_2.a("call");
			throw null;
		}

		if (response == null) {
			h_2.a("response");
			throw null;
		}
		// String.valueOf prints "null" when the body is null.
		Log.d("RemoteLog", String.valueOf(response.b));
		// The call is cancelled after logging.
		call.cancel();
	}
}
