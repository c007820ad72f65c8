/*
 * Gives the same spacing, set in the constructor, for every position, as a
 * BaseDecoration.SpacingProvider.
 */
package ui.decoration;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class FixedSizeProvider implements BaseDecoration.SpacingProvider {
    public final int spacing;
    @Override
    public int getSpacing(int position, RecyclerView parent) {
        // The parent is never used, but a null parent still throws.
        if (parent == null) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            throw null;
        }

        return this.spacing;
    }

    public FixedSizeProvider(int spacing) {
        this.spacing = spacing;
    }
}
