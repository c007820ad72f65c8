/*
 * Holds one shared FeedData whose numeric slots are -1 and whose text slots are empty.
 * getDefaultConfig returns that same object on every call.
 */
package app.defaults;

import app.model.FeedData;

public final class Defaults {

    public static final Defaults instance = null;
    public static final FeedData defaultConfig = new FeedData(
            -1,

            "",
            "",

            "",
            -1,

            "",
            "",

            "",
            "",
            "",
            "",
            "",
            "",
            ""
    );


    public static FeedData getDefaultConfig() {
        return defaultConfig;
    }
}
