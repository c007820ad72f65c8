/*
 * Broadcast receiver that, on each connectivity broadcast, works out whether the active network is
 * available and connected. It passes the result to its owning ConnectivityMonitor, which is held
 * weakly and set through setOwner before registration.
 */
package app.network2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;

public class ConnectivityReceiver extends BroadcastReceiver {
    public WeakReference<ReceiverCallback> owner;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The owner must be set before a broadcast arrives, or this line throws. A cleared owner
        // makes the broadcast a no-op.
        ReceiverCallback deviceMonitor = owner.get();
        if (deviceMonitor != null) {
            final ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

            // No active network counts as disconnected. A network that is available but not yet
            // connected also gives false.
            boolean hasConnection = activeNetwork != null
                    && activeNetwork.isAvailable()
                    && activeNetwork.isConnected();

            ((ConnectivityMonitor) deviceMonitor).notifyListeners(hasConnection);
        }
    }

    public void setOwner(ReceiverCallback owner) {
        this.owner = new WeakReference<>(owner);
    }

    /**
     * Declares no methods. onReceive casts the owner to ConnectivityMonitor, so any other
     * implementation fails at that cast.
     */
    interface ReceiverCallback {
    }
}
