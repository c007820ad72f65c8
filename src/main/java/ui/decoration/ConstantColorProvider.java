package ui.decoration;

/**
 * Holds one divider colour (an ARGB int) fixed at construction for every position.
 */
public final class ConstantColorProvider {
    public final int color;

    public ConstantColorProvider(int color) {
        this.color = color;
    }
}
