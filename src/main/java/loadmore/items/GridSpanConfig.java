/*
 * Reads the span count from a layout manager and stores it both as the current count and as the
 * initial count.
 */
package loadmore.items;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class GridSpanConfig implements SpanProvider {
    public final int spanCount;
    public final int initialSpanCount;

    public GridSpanConfig(RecyclerView.LayoutManager layoutManager) {
        int count;
        // A null layout manager fails the Kotlin parameter check.
        if (layoutManager == null) {
            Intrinsics.checkParameterIsNotNull(layoutManager, "layoutManager");
            throw null;
        }

        // a grid uses its own span count, any other layout a single column
        if (layoutManager instanceof GridLayoutManager) {
            count = ((GridLayoutManager)layoutManager).getSpanCount();
        } else {
            count = 1;
        }

        // Example: a GridLayoutManager with 3 spans sets both fields to 3, and a
        // LinearLayoutManager sets both to 1.
        this.spanCount = count;
        this.initialSpanCount = count;
    }
}
