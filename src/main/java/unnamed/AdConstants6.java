/*
 * Ad-module constants: an SDK version code, a debug switch fixed to false, and three strings built
 * once by StringDecoder.decode when the class is initialized.
 */
package unnamed;

/**
 * 广告模块的全局常量。
 */
public final class AdConstants6 {

    public static final int SDK_VERSION_CODE = 30011;

    public static final String SERVER_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String PREFS_NAME = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String LOG_TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final boolean DEBUG = false;
}
