package ui.decoration;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Provides a separate value for each of the offset size parameters.
 */
public final class SeparateOffsetProvider implements DividerDecoration.OffsetProvider {
    /**
     * Both values are fixed at construction, so every position gets the same pair.
     */
    public final int firstSize;
    public final int secondSize;

    @Override
    public int getFirstSize(int position, RecyclerView parent) {
        if (parent == null) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            throw null;
        }

        return firstSize;
    }

    @Override
    public int getSecondSize(int position, RecyclerView parent) {
        if (parent == null) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            throw null;
        }
        return secondSize;
    }

    /**
     * @param firstSize  the first offset.
     * @param secondSize the second offset.
     */
    public SeparateOffsetProvider(int firstSize, int secondSize) {
        this.firstSize = firstSize;
        this.secondSize = secondSize;
    }
}
