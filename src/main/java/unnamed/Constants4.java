/*
 * Holds shared constants: a debug switch fixed off, three string keys decoded once when the class
 * loads, and an integer request code.
 */
package unnamed;

public final class Constants4 {

    public static final boolean DEBUG_ENABLED = false;

    public static final String KEY_ONE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_TWO = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_THREE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final int REQUEST_CODE = 30011;
}
