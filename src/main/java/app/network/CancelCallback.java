package app.network;

import g.e.b.h_2;

import h.H;

import j.J;

/**
 * Used where the result is not needed: a failure is ignored once its arguments are checked, and a
 * response is never read, only cancelled.
 */
public final class CancelCallback implements j.d_2<H> {

    @Override
    public void a(j.b_2<H> call, Throwable t) {
        if (call == null) {
            h_2.a("call");
            throw null;
        } else if (t == null) {
            h_2.a("t");
            throw null;
        }
    }

    @Override
    public void a(j.b_2<H> call, J<H> response) {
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
