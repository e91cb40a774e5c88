/*
 * Fixed SDK identity, endpoint, logging and channel values. The string values are decoded by
 * StringDecoder once, when the class initializes, so they are not compile-time constants.
 */
package unnamed;

/**
 * SDK 基础常量
 */
public final class SdkConstants {

    /**
     * A compile-time false constant, so javac can drop code guarded by it.
     */
    public static final boolean DEBUG = false;

    public static final String SDK_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SDK_VERSION = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * A compile-time int constant that is inlined into callers, so changing it needs dependent
     * code recompiled.
     */
    public static final int VERSION_CODE = 5010015;

    public static final String BASE_URL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String API_HOST = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String AD_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_URL = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CHANNEL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PACKAGE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String UA_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
}
