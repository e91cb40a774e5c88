package unnamed;

import android.content.pm.ApplicationInfo;

/**
 * The app's build switches: debug follows the installed app's debuggable flag; the build channel and
 * logo path are hidden like the app's other strings.
 */
public final class DebugConfig {

    private DebugConfig() {
    }

    public static boolean isDebug() {
        return (AppConfigFactory.get().getConfig().getApplication().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * isDebugEnabled, isDebugMode and isEnabled are plain aliases of isDebug.
     */
    public static boolean isDebugEnabled() {
        return isDebug();
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    public static boolean isEnabled() {
        return isDebug();
    }

    public static String getChannel() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String getLogoPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
