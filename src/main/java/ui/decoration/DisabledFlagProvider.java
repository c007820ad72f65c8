package ui.decoration;

import androidx.recyclerview.widget.RecyclerView;

import g.e.b.h_2;

/**
 * Decorates nothing: for any non-null parent the answer is false.
 */
public final class DisabledFlagProvider implements BaseDecoration.FlagProvider {

    @Override
    public boolean shouldDecorate(int position, RecyclerView parent) {
        if (parent == null) {
            h_2.a("parent");
            throw null;
        }

        return false;
    }
}
