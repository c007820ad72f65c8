/*
 * Callback that receives the current network connection state as a boolean.
 */
package app.network2;

public interface ConnectivityListener {
    void onConnectivityChanged(boolean hasConnection);
}
