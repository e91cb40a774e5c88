/*
 * Holds fixed SDK settings: an integer version code, three strings produced by StringDecoder when
 * the class loads, and a debug flag that is false.
 */
package unnamed;

public final class AdConstants5 {
    public static final int SDK_VERSION_CODE = 3010003;
    public static final String CONFIG_STRING_1 = StringDecoder.decode(new byte[0], new byte[0]);
    public static final String CONFIG_STRING_2 = StringDecoder.decode(new byte[0], new byte[0]);
    public static final String CONFIG_STRING_3 = StringDecoder.decode(new byte[0], new byte[0]);
    public static final boolean DEBUG = false;

}
