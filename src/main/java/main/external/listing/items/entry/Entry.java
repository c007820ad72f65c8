package main.external.listing.items.entry;

/**
 * One listed item as a holder keeps it (FeedItemHolder.item).
 */
public class Entry {
}
