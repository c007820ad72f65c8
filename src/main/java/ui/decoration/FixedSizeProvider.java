package ui.decoration;

import androidx.recyclerview.widget.RecyclerView;

import g.e.b.h_2;

/**
 * Gives the same spacing for every position. A null parent is rejected before any value is
 * returned.
 */
public final class FixedSizeProvider implements BaseDecoration.SpacingProvider {
    public final int spacing;
    @Override
    public int getSpacing(int position, RecyclerView parent) {
        if (parent == null) {
            h_2.a("parent");
            throw null;
        }

        return this.spacing;
    }

    public FixedSizeProvider(int spacing) {
        this.spacing = spacing;
    }
}
