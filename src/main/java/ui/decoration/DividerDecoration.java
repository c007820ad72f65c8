/*
 * Sizes and offsets list decorations. The item height comes from the inherited spacing provider,
 * or else from the drawable source's intrinsic height, or else an exception is thrown. The two
 * offsets are delegated to an OffsetProvider taken from the builder, which is zero on both sides
 * unless setSpacingDimens replaces it.
 */
package ui.decoration;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class DividerDecoration extends BaseDecoration {
	public final DividerDecoration.OffsetProvider offsets;

	public final int getItemHeight(int position, RecyclerView parent) {
		if (spacingProvider != null) {
			if (spacingProvider == null) {
				Intrinsics.throwNpe();
				throw null;
			}

			return spacingProvider.getSpacing(position, parent);
		}

		if (drawableSource != null) {

			if (drawableSource == null) {
				Intrinsics.throwNpe();
				throw null;
			}

			// The drawable source is cast to DrawableProvider, so any other DrawableSource type
			// throws a ClassCastException here.
			DrawableProvider source = ((DrawableProvider) drawableSource);
			if (parent == null) {
				Intrinsics.checkParameterIsNotNull(parent, "parent");
				throw null;
			}

			Drawable drawable = source.drawable;
			if (drawable == null) {
				Intrinsics.throwNpe();
				throw null;
			}
			return drawable.getIntrinsicHeight();
		}

		// Reached only when neither a spacing provider nor a drawable source is set.
		throw new RuntimeException("failed to get size");
	}

	@Override
	protected int getFirstOffset(int position, RecyclerView parent) {
		return offsets.getFirstSize(position, parent);
	}

	@Override
	protected int getSecondOffset(int position, RecyclerView parent) {
		return offsets.getSecondSize(position, parent);
	}

	public DividerDecoration(Builder builder) {

		super(builder);

		if (builder == null) {
			Intrinsics.checkParameterIsNotNull(builder, "builder");
			throw null;
		}

		this.offsets = builder.offsetProvider;
	}

	public interface OffsetProvider {
		int getFirstSize(int position, RecyclerView parent);

		int getSecondSize(int position, RecyclerView parent);
	}

	public static final class Builder extends BaseBuilder<Builder> {

		public DividerDecoration.OffsetProvider offsetProvider = (new ZeroOffsetProvider());

		/**
		 * Both arguments are dimension resource ids, converted to whole pixels. For example, 8dp
		 * and 4dp at a density of 2 give offsets of 16 and 8.
		 */
		public final Builder setSpacingDimens(int firstDimen, int secondDimen) {
			int firstSize = resources.getDimensionPixelSize(firstDimen);
			int secondSize = resources.getDimensionPixelSize(secondDimen);

			this.offsetProvider = (new SeparateOffsetProvider(firstSize, secondSize));
			return this;
		}

		public Builder(Context context) {
			super(context);
			if (context == null) {
				Intrinsics.checkParameterIsNotNull(context, "context");
				throw null;
			}
		}
	}
}
