package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

/**
 * The WebView's user agent ("source tag") that the web view records when it sets up its settings,
 * for the device header.
 */
public class UserAgentHolder {

    /**
     * Volatile, so a tag set on one thread is seen on others.
     */
    private static volatile String sourceTag;

    private UserAgentHolder() {
    }

    public static void setSourceTag(String userAgent) {
        sourceTag = userAgent;
    }

    static String getSourceTag() {
        // Never returns null.
        return sourceTag == null ? "" : sourceTag;
    }

    /** The recorded WebView user agent, else the system's default one. */
    public static String getSourceTag(Context context) {
        // Looked up once and then reused. A failed lookup is swallowed and leaves the tag unset,
        // so the next call tries again.
        if (TextUtils.isEmpty(sourceTag) && context != null) {
            try {
                sourceTag = WebSettings.getDefaultUserAgent(context);
            } catch (Exception ignored) {
            }
        }
        return getSourceTag();
    }
}
