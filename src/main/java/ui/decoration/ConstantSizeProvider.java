/*
 * Holds one fixed size, set in the constructor, as a BaseDecoration.SizeSource.
 */
package ui.decoration;

public final class ConstantSizeProvider implements BaseDecoration.SizeSource {
    public final int size;

    public ConstantSizeProvider(int size) {
        this.size = size;
    }

}
