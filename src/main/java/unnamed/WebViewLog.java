/*
 * Writes debug messages to Android's log under the literal tag "CacheWebView", optionally gated by
 * a flag.
 */
package unnamed;

import android.util.Log;

public class WebViewLog {
    private static final String TAG = "CacheWebView";

    public static void debugIf(String msg, boolean enabled) {
        if (enabled) {
            debug(msg);
        }
    }
    public static void debug(String msg){
        Log.d(TAG, msg);
    }
}
