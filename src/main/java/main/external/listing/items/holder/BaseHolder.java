package main.external.listing.items.holder;

/**
 * Base of the holders that carry one listed item through a background job (FeedItemHolder keeps
 * a download's values).
 */
public abstract class BaseHolder {
}
