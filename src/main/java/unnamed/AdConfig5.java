/*
 * Build-time constants for the SDK: a disabled debug flag, the "release" build type, version
 * "1.0", SDK code 1, and empty default tag and channel.
 */
package unnamed;

public final class AdConfig5 {

    /**
     *  配置SDK
     */
    public static final boolean           DEBUG          =false;
    public static final String            BUILD_TYPE     ="release";
    public static final String            DEFAULT_TAG    ="";
    public static final String            VERSION        ="1.0";
    public static final String            DEFAULT_CHANNEL="";
    public static final int               SDK_CODE       =1;

}
