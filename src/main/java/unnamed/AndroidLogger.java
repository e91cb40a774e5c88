/*
 * Routes java.util.logging calls to android.util.Log under the tag given at construction,
 * translating each Level into an Android priority; a static check records whether the Log class
 * can be loaded.
 */
package unnamed;

import android.util.Log;

import java.util.logging.Level;

public class AndroidLogger implements AppLogger {
    /**
     * Set once at class load by loading android.util.Log by name; exposed through
     * isAndroidLogAvailable.
     */
    private static final boolean hasAndroidLog;
    private final String tag;

    static {
        boolean canLog = false;
        try {
            Class.forName("android.util.Log");
            canLog = true;
        } catch (ClassNotFoundException e) {
        }
        hasAndroidLog = canLog;
    }

    public AndroidLogger(String tag2) {
        this.tag = tag2;
    }

    public static boolean isAndroidLogAvailable() {
        return hasAndroidLog;
    }

    /**
     * Returns Log priorities 2 to 6 (VERBOSE to ERROR): below 500 gives 2, FINE (500) gives 3,
     * INFO (800) gives 4, WARNING (900) gives 5, SEVERE (1000) and above gives 6.
     */
    private int toAndroidPriority(Level level) {
        int value = level.intValue();
        if (value < 800) {
            return value < 500 ? 2 : 3;
        }
        if (value < 900) {
            return 4;
        }
        if (value < 1000) {
            return 5;
        }
        return 6;
    }

    @Override
    public void log(Level level, String msg, Throwable throwable) {
        Level level2 = level;
        if (level2 != Level.OFF) {
            Log.println(toAndroidPriority(level2), this.tag, msg + "\n" + Log.getStackTraceString(throwable));
        }
    }

    @Override
    public void log(Level level, String msg) {
        Level level2 = level;
        if (level2 != Level.OFF) {
            Log.println(toAndroidPriority(level2), this.tag, msg);
        }
    }
}
