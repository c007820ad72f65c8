package ui.decoration;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * A divider below each item of a vertical list: each item is offset by its two side offsets and,
 * below it, by its divider height; the divider is drawn there, across the item, in the builder's
 * colour (or with the theme's list divider drawable when no colour is set).
 */
public abstract class BaseDecoration extends RecyclerView.ItemDecoration {
    /** Gives each item's divider height; null when the height comes from the drawable. */
    protected final SpacingProvider spacingProvider;
    /** The drawable drawn when no colour is set; null with a colour. */
    protected final DrawableSource drawableSource;
    protected final Paint paint;

    public interface SizeSource {
    }

    public interface FlagProvider {
        boolean shouldDecorate(int position, RecyclerView parent);
    }

    public interface DrawableSource {
    }

    public interface SpacingProvider {
        int getSpacing(int position, RecyclerView parent);
    }

    /** Touches the class so its statics are set up; there is nothing else to prepare. */
    public static void initialize() {
    }

    protected BaseDecoration(BaseBuilder<?> builder) {
        if (builder == null) {
            Intrinsics.checkParameterIsNotNull(builder, "builder");
            throw null;
        }
        SpacingProvider spacing = builder.spacingProvider;
        if (spacing == null && builder.sizeProvider != null) {
            spacing = new FixedSizeProvider(((ConstantSizeProvider) builder.sizeProvider).size);
        }
        if (builder.colorProvider != null) {
            this.paint = new Paint();
            this.paint.setColor(builder.colorProvider.color);
            this.spacingProvider = spacing != null ? spacing : new TwoPixelSpacing();
            this.drawableSource = null;
        } else {
            this.paint = null;
            this.spacingProvider = spacing;
            TypedArray attrs = builder.context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            Drawable divider = attrs.getDrawable(0);
            attrs.recycle();
            this.drawableSource = divider != null ? new DrawableProvider(divider) : null;
        }
    }

    /** The divider height below the item at position. */
    public abstract int getItemHeight(int position, RecyclerView parent);

    /** The offset on the item's first (left) side. */
    protected abstract int getFirstOffset(int position, RecyclerView parent);

    /** The offset on the item's second (right) side. */
    protected abstract int getSecondOffset(int position, RecyclerView parent);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(getFirstOffset(position, parent), 0, getSecondOffset(position, parent), getItemHeight(position, parent));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + (int) child.getTranslationY();
            int bottom = top + getItemHeight(position, parent);
            if (this.paint != null) {
                c.drawRect(child.getLeft(), top, child.getRight(), bottom, this.paint);
            } else if (this.drawableSource != null) {
                Drawable drawable = ((DrawableProvider) this.drawableSource).drawable;
                drawable.setBounds(child.getLeft(), top, child.getRight(), bottom);
                drawable.draw(c);
            }
        }
    }
}
