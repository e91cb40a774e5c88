/*
 * Wraps an int style code in a ValueHolder and names the codes 1, 2 and 3.
 */
package unnamed;

public class NativeAdStyleType extends ValueHolder {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    public NativeAdStyleType(int value) {
        super(value);
    }
}
