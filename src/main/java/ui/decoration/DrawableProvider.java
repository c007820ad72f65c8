/*
 * Holds the drawable whose intrinsic height DividerDecoration uses when no spacing provider
 * exists.
 */
package ui.decoration;

import android.graphics.drawable.Drawable;

public final class DrawableProvider implements BaseDecoration.DrawableSource {
    public final Drawable drawable;

    public DrawableProvider(Drawable drawable) {
        this.drawable = drawable;
    }

}
