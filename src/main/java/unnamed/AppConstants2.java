/*
 * Holds fixed build settings (a disabled debug flag and a numeric version code) plus identifiers
 * decoded from byte arrays when the class loads.
 */
package unnamed;

public final class AppConstants2 {
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 30011;
    public static final String SDK_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String APP_ID = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String CHANNEL = StringDecoder.decode(new byte[]{},
            new byte[]{});
}
