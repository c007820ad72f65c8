/*
 * Answers a spacing of 2 for every position and parent, calling BaseDecoration.initialize() before
 * each answer.
 */
package ui.decoration;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class TwoPixelSpacing implements BaseDecoration.SpacingProvider {
    @Override
    public int getSpacing(int position, RecyclerView parent) {
        // A null parent throws before initialize runs.
        if (parent == null) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            throw null;
        }

        BaseDecoration.initialize();
        return 2;
    }
}
