package main.vendor.json.support;

import json.stream.StreamReader;

/**
 * Access to a reader's pending name from outside the reader (json.stream.NameTokenPromoter).
 */
public abstract class ReaderAccess {
    /** Makes the pending name of the current object readable as a string value. */
    public abstract void promoteToName(StreamReader reader);
}
