/*
 * Serves as the default offset source of DividerDecoration.Builder, so a decoration built without
 * setSpacingDimens gets no offset on either side.
 */
package ui.decoration;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Provides both size values as 0.
 */
public final class ZeroOffsetProvider implements DividerDecoration.OffsetProvider {

    @Override
    public int getFirstSize(int position, RecyclerView parent) {
        // Both methods ignore position and parent, but each still throws on a null parent.
        if (parent == null) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            throw null;
        }

        return 0;
    }

    @Override
    public int getSecondSize(int position, RecyclerView parent) {
        if (parent == null) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            throw null;
        }
        return 0;
    }
}
