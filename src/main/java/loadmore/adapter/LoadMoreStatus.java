/*
 * Lists the three states of the extra row, and the companion maps the presenter's two flags to one
 * of them.
 */
package loadmore.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum LoadMoreStatus {
    NO_MORE_ITEMS, LOADING, ERROR;

    public static final LoadMoreStatus.LoadMoreStatusCompanion Companion = new LoadMoreStatus.LoadMoreStatusCompanion(null);

    public static final class LoadMoreStatusCompanion {
        /**
         * No-more-items wins over error, so fromFlags(true, true) gives NO_MORE_ITEMS, and only
         * (false, false) gives LOADING.
         */
        public final LoadMoreStatus fromFlags(boolean noMoreItems, boolean error) {
            return noMoreItems ? LoadMoreStatus.NO_MORE_ITEMS : (error ? LoadMoreStatus.ERROR : LoadMoreStatus.LOADING);
        }

        public LoadMoreStatusCompanion(DefaultConstructorMarker constructorMarker) {
        }
    }
}
