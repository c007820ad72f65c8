package loadmore.api;

/**
 * Told (through AdapterChangeObserver) when the user's adapter changes, so it can re-check its status.
 */
public interface AdapterChangeListener {
}
