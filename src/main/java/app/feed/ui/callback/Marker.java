package app.feed.ui.callback;

/** Marker interface */
public interface Marker {
}
