/*
 * Fixed build settings: a config name with a key/value pair, debugging switched off, and version
 * code 30002.
 */
package unnamed;

public final class SdkConstants4 {
    public static final String configName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final boolean isDebug = false;
    public static final int versionCode = 30002;
    public static final String configKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String configValue = StringDecoder.decode(new byte[]{}, new byte[]{});
}
