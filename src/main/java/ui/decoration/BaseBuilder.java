package ui.decoration;

import android.content.Context;
import android.content.res.Resources;

import kotlin.jvm.internal.Intrinsics;

/**
 * Settings of a divider decoration. sizeProvider gives the divider height and colorProvider its
 * colour; a spacingProvider, when set, gives the height instead of sizeProvider. Without a colour
 * the theme's list divider drawable is drawn.
 */
public abstract class BaseBuilder<T extends BaseBuilder<T>> {
    public final Context context;
    public final Resources resources;
    public BaseDecoration.SizeSource sizeProvider;
    public BaseDecoration.SpacingProvider spacingProvider;
    public ConstantColorProvider colorProvider;

    public BaseBuilder(Context context) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        this.context = context;
        this.resources = context.getResources();
    }

    /** Sets the two side offsets from dimension resource ids. */
    public abstract T setSpacingDimens(int firstDimen, int secondDimen);

    /** The two side margins (first, second) from dimension resource ids. */
    public T marginResId(int firstDimen, int secondDimen) {
        return setSpacingDimens(firstDimen, secondDimen);
    }
}
