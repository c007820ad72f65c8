/*
 * Index constants for the CircleImageView attribute-id array: each constant is the position of one
 * attribute in that array.
 */
package app.attrs;

public final class CircleImageAttrs {

    public static final int CircleImageView_civ_border_color = 0;
    public static final int CircleImageView_civ_border_overlay = 1;
    public static final int CircleImageView_civ_border_width = 2;
    public static final int CircleImageView_civ_circle_background_color = 3;
    // Attribute resource ids of the CircleImageView styleable, in index order.
    public static final int[] CircleImageView = new int[] {
            2130903202,
            2130903203,
            2130903204,
            2130903205
    };
}
