/*
 * Static configuration values. The string values are computed once by `StringDecoder.decode` when
 * the class initializes.
 */
package unnamed;

public final class AppConstants3 {

    public static final String PREF_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final boolean DEBUG_ENABLED = false;
    public static final int VERSION_CODE = 5010010;
    public static final String SDK_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SECRET_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
}
