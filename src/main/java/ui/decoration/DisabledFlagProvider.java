/*
 * Answers false for every position as a BaseDecoration.FlagProvider, after first requiring a
 * non-null parent; a null parent throws.
 */
package ui.decoration;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class DisabledFlagProvider implements BaseDecoration.FlagProvider {

    @Override
    public boolean shouldDecorate(int position, RecyclerView parent) {
        if (parent == null) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            throw null;
        }

        return false;
    }
}
