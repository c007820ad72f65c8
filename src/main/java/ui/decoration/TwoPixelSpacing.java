package ui.decoration;

import androidx.recyclerview.widget.RecyclerView;

import g.e.b.h_2;

/**
 * Returns 2 for every position, after calling BaseDecoration.initialize() on each call.
 */
public final class TwoPixelSpacing implements BaseDecoration.SpacingProvider {
    @Override
    public int getSpacing(int position, RecyclerView parent) {
        if (parent == null) {
            h_2.a("parent");
            throw null;
        }

        BaseDecoration.initialize();
        return 2;
    }
}
