/*
 * Holds shared fixed values for the ad layer: a log tag, an integer SDK version code, a debug
 * switch fixed at false, and two key strings.
 */
package unnamed;

/**
 * 广告SDK常量定义
 */
public final class AdSdkConstants {
    public static final String AD_SDK_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * SDK 版本号
     */
    public static final int SDK_VERSION_CODE = 3020000;
    /**
     * 是否调试模式
     */
    public static final boolean IS_DEBUG = false;

    public static final String REWARD_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PLAY_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
}
