/*
 * Writes formatted debug and error messages under one fixed tag, and only while the enabled flag
 * is true.
 */
package unnamed;

import android.util.Log;

public final class PluginLog {
    private static final String TAG = "UpdatePluginLog";

    /**
     * The flag is public and mutable, so any caller can silence both methods. While it is false,
     * the format string is not evaluated either.
     */
    public static boolean enabled = true;

    public static void d(String format, Object... args) {
        if (enabled)
            Log.d(TAG, String.format(format, args));
    }

    public static void e(Throwable error, String format, Object... args) {
        if (enabled)
            Log.e(TAG, String.format(format, args), error);
    }
}
