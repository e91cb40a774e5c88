/*
 * Holds a compile-time DEBUG flag of false and two strings resolved at class load through
 * StringDecoder.
 */
package unnamed;

public final class AppConstants {
    public static final boolean DEBUG = false;
    public final static String HOST = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final static String PATH = StringDecoder.decode(new byte[]{}, new byte[]{});
}
