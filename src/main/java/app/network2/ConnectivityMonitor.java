/*
 * Keeps one process-wide monitor that tracks network connectivity and passes each change to weakly
 * held listeners. When an add brings the list to one entry, a ConnectivityReceiver is registered
 * for CONNECTIVITY_ACTION on the application context. The receiver calls notifyListeners, which
 * saves the state in connected and calls each live listener. When the list empties, through
 * removeListener or the pruning of collected references during notification, the receiver is
 * unregistered. init or getInstance(Context) must run before the no-argument getInstance.
 */
package app.network2;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ConnectivityMonitor implements ConnectivityReceiver.ReceiverCallback {

    /**
     * Declared volatile so the double-checked locking in getInstance(Context) sees a fully built
     * monitor.
     */
    public static volatile ConnectivityMonitor instance;
    /**
     * Guards creation and replacement of instance in both getInstance(Context) and init.
     */
    public static final Object lock = new Object();

    /**
     * Holds weak references, so a listener held nowhere else can be collected. Dead entries are
     * pruned in removeListener and notifyListeners.
     */
    @Nullable
    public List<WeakReference<ConnectivityListener>> listeners;

    /**
     * If this reference is cleared, addListener registers nothing and unregister skips
     * unregisterReceiver.
     */
    public WeakReference<Context> contextRef;

    /**
     * True from a successful registerReceiver until the next unregister.
     */
    public boolean registered = false;
    public ConnectivityReceiver receiver;
    /**
     * Last state delivered by the receiver. It stays false until the first broadcast arrives.
     */
    public boolean connected = false;

    /**
     * Keeps the application context rather than the given one, so a passed Activity is not
     * referenced by this long-lived object.
     */
    public ConnectivityMonitor(@NonNull Context context) {
        // store the application context
        Context applicationContext = context.getApplicationContext();
        contextRef = new WeakReference<>(applicationContext);
        listeners = new ArrayList<>();
    }

    /**
     * Creates the monitor lazily. A context passed after the first creation is ignored.
     */
    public static ConnectivityMonitor getInstance(@NonNull Context context) {
        if (context == null) throw new NullPointerException("context can not be null");

        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConnectivityMonitor(context);
                }
            }
        }

        return instance;
    }

    /**
     * Called from the application's onCreate: makes the one monitor for this application. A new
     * application (a new process, or a new test under Robolectric) gets a fresh monitor; the same
     * application keeps the one it has, with its listeners.
     */
    public static void init(@NonNull Context context) {
        if (context == null) throw new NullPointerException("context can not be null");
        synchronized (lock) {
            // A cleared context reference also counts as a mismatch, so in that case the monitor
            // is rebuilt.
            if (instance == null || instance.contextRef.get() != context.getApplicationContext()) {
                instance = new ConnectivityMonitor(context);
            }
        }
    }

    /**
     * Throws instead of creating a monitor, since there is no context to build one with.
     */
    public static ConnectivityMonitor getInstance() {
        if (instance == null) {
            throw new IllegalStateException(
                    "call init(Context) in your application class before calling getInstance()");
        }

        return instance;
    }



    /**
     * A listener that brings the list to one entry gets no immediate callback. Any later listener
     * is called at once with the last known state, for example false before any broadcast has
     * arrived.
     */
    public void addListener(@Nullable ConnectivityListener listener) {
        if (listener == null) {
            return;
        }

        // Adding the same listener twice stores two entries. removeListener drops only one of them
        // per call.
        listeners.add(new WeakReference<>(listener));

        if (listeners.size() == 1) {
            // register receiver
            Context context = contextRef.get();
            // If the application context has been collected, no receiver is registered and
            // registered stays false.
            if (context != null) {
                if (!registered) {
                    receiver = new ConnectivityReceiver();
                    receiver.setOwner(this);

                    context.registerReceiver(
                            receiver,
                            new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                    );

                    registered = true;
                }
            }
        } else {
            listener.onConnectivityChanged(connected);
        }
    }

    /**
     * Walks the list, dropping the matching entry and any cleared or null references met before
     * it. The walk stops at the first match, so dead entries after it remain.
     */
    public void removeListener(@Nullable ConnectivityListener listener) {
        if (listener == null) {
            return;
        }

        if (listeners == null) {
            return;
        }

        Iterator<WeakReference<ConnectivityListener>> iter = listeners.iterator();

        while (iter.hasNext()) {
            WeakReference<ConnectivityListener> listenerRef = iter.next();
            if (listenerRef != null) {
                ConnectivityListener l = listenerRef.get();

                if (l != null) {
                    if (l == listener) {
                        listenerRef.clear();
                        iter.remove();
                        break;
                    }
                } else {
                    // remove garbage collected reference
                    listenerRef.clear();
                    iter.remove();
                }
            } else {
                iter.remove(); // remove if completely null
            }
        }

        // Unregisters when the list ends up empty, including when only dead entries were removed.
        if (listeners.size() == 0) {
            unregister();
        }
    }

    /**
     * Can be called when nothing is registered; it then only resets receiver and registered.
     */
    public final void unregister() {
        Context context = contextRef.get();
        if (context != null && receiver != null) {
            if (registered) {
                try {
                    context.unregisterReceiver(receiver);
                } catch (IllegalArgumentException ignored) {

                }

                // Clearing the receiver's owner reference means a late broadcast to the old
                // receiver finds no owner and does nothing.
                if (receiver.owner != null) {
                    receiver.owner.clear();
                }
            }
        }

        // Reset even when the context is gone, so the next listener that makes the list non-empty
        // builds a new receiver.
        receiver = null;

        registered = false;
    }

    /**
     * Called by ConnectivityReceiver on each broadcast. The state is saved first, so listeners
     * added later receive it.
     */
    public final void notifyListeners(boolean isConnected) {
        this.connected = isConnected;

        if (listeners == null) {
            return;
        }

        // A copy is walked, so a listener may add or remove listeners from its callback.
        Iterator<WeakReference<ConnectivityListener>> iter = new ArrayList<>(listeners).iterator();

        while (iter.hasNext()) {
            boolean removeIt = false;
            WeakReference<ConnectivityListener> listenerRef = iter.next();
            if (listenerRef != null) {
                ConnectivityListener listener = listenerRef.get();

                if (listener != null) {
                    listener.onConnectivityChanged(isConnected);
                } else {
                    removeIt = true;
                }
            } else {
                removeIt = true;
            }

            if (removeIt) {
                // Removes the entry from the live list by WeakReference identity while the copy is
                // being walked.
                listeners.remove(listenerRef);
            }
        }

        // Once every listener has been collected or removed, the receiver is unregistered.
        if (listeners.size() == 0) {
            unregister();
        }
    }
}
