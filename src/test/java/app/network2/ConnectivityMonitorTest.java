/*
 * Exercises the ConnectivityMonitor singleton under Robolectric. The tests fake the active
 * network, send the connectivity broadcast, then check which listeners hear it and whether a
 * ConnectivityReceiver stays registered. They expect the receiver to come with the first listener
 * and go with the last, a new listener to be told the last state at once, a listener to be able to
 * remove itself in its own callback, and a collected listener to be dropped.
 */
package app.network2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityMonitorTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityMonitor monitor = ConnectivityMonitor.getInstance();

    private void broadcast(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi info makes the broadcast read as online, and a null active network
        // makes it read as offline.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast to the receiver before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int receivers() {
        // Counts only ConnectivityReceiver entries for the action, so other receivers the
        // application registers never change the count.
        return (int) shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION))
                .stream().filter(r -> r instanceof ConnectivityReceiver).count();
    }

    /** The only strong hold on the listener of the second test, until it lets go. */
    private ConnectivityListener held;

    /**
     * Kept in its own method so no local variable in the test's frame holds the listener. Once
     * held is cleared, only the monitor can reach it, and the returned weak reference shows
     * whether it was collected.
     */
    private WeakReference<ConnectivityListener> addHeldListener(List<Boolean> seen) {
        held = seen::add;
        monitor.addListener(held);
        return new WeakReference<>(held);
    }

    @Test
    public void notifiesListenersAndUnregistersWhenTheLastIsRemoved() {
        List<Boolean> first = new ArrayList<>();
        List<Boolean> second = new ArrayList<>();
        ConnectivityListener a = first::add;
        ConnectivityListener b = second::add;
        monitor.addListener(a);
        assertEquals(1, receivers());

        broadcast(false);
        broadcast(true);
        monitor.addListener(b); // a later listener hears the last state at once
        assertEquals(1, receivers());
        assertEquals(Arrays.asList(false, true), first);
        assertEquals(Arrays.asList(true), second);

        monitor.removeListener(a);
        broadcast(false);
        assertEquals(Arrays.asList(false, true), first);
        assertEquals(Arrays.asList(true, false), second);

        monitor.removeListener(b);
        assertEquals(0, receivers());
        assertFalse(monitor.registered);
        broadcast(true);
        assertEquals(Arrays.asList(true, false), second);
    }

    @Test
    public void aListenerMayLeaveInItsOwnCallbackAndTheOthersAreStillTold() {
        List<Boolean> seen = new ArrayList<>();
        ConnectivityListener[] leaving = new ConnectivityListener[1];
        // The one-element array lets the lambda name itself, so it can remove itself from inside
        // its own callback.
        leaving[0] = connected -> monitor.removeListener(leaving[0]);
        ConnectivityListener staying = seen::add;
        monitor.addListener(leaving[0]);
        monitor.addListener(staying);
        broadcast(true);
        // staying hears false as soon as it is added, then true from the broadcast, even though
        // leaving removed itself meanwhile.
        assertEquals(Arrays.asList(false, true), seen);
        assertEquals(1, monitor.listeners.size());
    }

    @Test
    public void collectedListenerIsDroppedAndTheReceiverGoesWithTheLast() throws InterruptedException {
        List<Boolean> seen = new ArrayList<>();
        WeakReference<ConnectivityListener> unheld = addHeldListener(seen);
        broadcast(true);
        assertEquals(Arrays.asList(true), seen);

        held = null;

        // Up to 50 rounds of gc with a 20 ms pause, about one second in all, since a single
        // System.gc call does not guarantee collection.
        for (int i = 0; i < 50 && unheld.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(unheld.get());
        // Collection alone does not unregister. The receiver stays until the next broadcast finds
        // the listener gone.
        assertTrue(monitor.registered);

        broadcast(false);
        assertEquals(Arrays.asList(true), seen);
        assertEquals(0, monitor.listeners.size());
        assertEquals(0, receivers());
        assertFalse(monitor.registered);
    }
}
