package loadmore.items;

/**
 * Marker type for the span a footer row takes in a grid; GridSpanConfig is the one implementation.
 */
public interface SpanProvider {
}
