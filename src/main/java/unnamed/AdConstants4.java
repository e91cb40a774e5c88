/*
 * Holds a compile-time debug switch and two logging strings, each resolved once through
 * StringDecoder when the class initializes.
 */
package unnamed;

final public class AdConstants4 {
    public static final boolean DEBUG_MODE = false;
    public static final String TAG_PREFIX = StringDecoder.decode(new byte[]{},new byte[]{});
    public static final String LOG_TAG = StringDecoder.decode(new byte[]{},new byte[]{});

}
