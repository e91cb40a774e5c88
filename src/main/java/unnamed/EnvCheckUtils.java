/*
 * Answers yes-or-no questions by comparing the channel from AdSdkManager with a decoded constant
 * and with the custom and extra data of the AdSdkManager config. All checks except isAlwaysAllowed
 * end up calling equals on the channel, so they need getChannel to return a non-null string.
 */
package unnamed;

/**
 * 环境检查工具类，统一管理各种环境判断逻辑
 */
public class EnvCheckUtils {

    /**
     * 检查渠道是否为预设值
     */
    public static boolean isPresetChannel() {
        String channel = AdSdkManager.getChannel();
        return channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 检查渠道是否与配置中的自定义值一致
     */
    public static boolean isDeviceAllowed() {
        return AdSdkManager.getChannel().equals(AdSdkManager.getConfig().getCustomData());
    }

    /**
     * 检查渠道是否与配置中的附加值一致
     */
    public static boolean isSpecialEnv() {
        return AdSdkManager.getChannel().equals(AdSdkManager.getConfig().getExtraData());
    }

    /**
     * 版本号检查类
     */
    public static class VersionChecker {

        /**
         * 检查版本号是否在可接受范围内
         */
        public static boolean isVersionInRange() {
            // The channel is read as a number; a non-numeric or null channel makes parseInt throw,
            // the exception is swallowed, and versionCode stays 0.
            String version = AdSdkManager.getChannel();
            int versionCode = 0;
            try {
                versionCode = Integer.parseInt(version);
            } catch (Exception ignored) {
            }
            // A channel equal to the config's extra data passes whatever its number is.
            if (isSpecialEnv()) {
                return true;
            }
            // Only 61 through 72 inclusive fail: "65" gives false, while "60", "73" or an
            // unparsable "abc" (treated as 0) give true.
            return versionCode < 61 || versionCode > 72;
        }

        /**
         * 检查渠道是否与附加值或预设值一致
         */
        public static boolean isSpecialOrPresetChannel() {
            String channel = AdSdkManager.getChannel();
            return channel.equals(AdSdkManager.getConfig().getExtraData()) || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * 检查渠道是否与自定义值或附加值一致
         */
        public static boolean isSpecialEnvironment() {
            String channel = AdSdkManager.getChannel();
            AdConfig config = AdSdkManager.getConfig();
            return channel.equals(config.getCustomData()) || channel.equals(config.getExtraData());
        }

        public static boolean isAlwaysAllowed() {
            return true;
        }
    }
}
