/*
 * Wraps android.util.Log so that each call is checked against one shared AdLevelDetector before it
 * is forwarded with a built tag. Each filtered method passes its level number to isLevelAtLeast.
 * These numbers match Log's VERBOSE (2) through ERROR (6). When that check returns false, the
 * message is dropped. buildTag makes the tag and adds the caller's class and method name when a
 * context object is given. A few methods forward straight to Log or to the detector without
 * filtering.
 */
package unnamed;

import android.util.Log;

public final class AdLogger {
    public static final int LEVEL_ASSERT = 7;
    public static final int LEVEL_DEBUG = 3;
    public static final int LEVEL_ERROR = 6;
    public static final int LEVEL_INFO = 4;
    public static final int LEVEL_VERBOSE = 2;
    public static final int LEVEL_WARN = 5;
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Single static detector shared by every method; its answer alone decides what reaches Log.
     */
    private static AdLevelDetector levelFilter = new AdLevelDetector();

    /**
     * Builds the tag from a decoded prefix and then the message. For a non-null caller, it puts
     * the class name, a decoded separator, the method name and another decoded piece before the
     * message. Frame 2 is used because frame 0 is buildTag and frame 1 the logging method, so it
     * names whoever called the logger. Calling buildTag from another depth would pick the wrong
     * frame. Any exception is swallowed and the tag built so far is returned.
     */
    private static final String buildTag(String logMessage, Object caller) {
        String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            if (caller != null) {
                tag = tag + caller.getClass().getName();
                tag = tag + StringDecoder.decode(new byte[]{}, new byte[]{});
                tag = tag + new Exception().getStackTrace()[2].getMethodName();
                tag = tag + StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            tag = tag + logMessage;
        } catch (Exception ex2) {
        }
        return tag;
    }

    public static final void debug(String message, String details, Object context) {
        if (levelFilter.isLevelAtLeast(3)) {
            Log.d(buildTag(message, context), details);
        }
    }

    public static final void debugMessage(String s, String s1) {
        if (levelFilter.isLevelAtLeast(3)) {
            Log.d(buildTag(s, null), s1);
        }
    }

    public static final void debugWithThrowable(String s, String s1, Throwable throwable) {
        if (levelFilter.isLevelAtLeast(3)) {
            Log.d(buildTag(s, null), s1, throwable);
        }
    }

    public static final void error(String message, String details, Object context) {
        if (levelFilter.isLevelAtLeast(6)) {
            Log.e(buildTag(message, context), details);
        }
    }

    public static final void error(String s, String s1) {
        if (levelFilter.isLevelAtLeast(6)) {
            Log.e(buildTag(s, null), s1);
        }
    }

    public static final void errorWithThrowable(String s, String s1, Throwable throwable) {
        if (levelFilter.isLevelAtLeast(6)) {
            Log.e(buildTag(s, null), s1, throwable);
        }
    }

    /**
     * Passthrough that does not consult the detector.
     */
    public static final String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    public static final void info(String s, String s1) {
        if (levelFilter.isLevelAtLeast(4)) {
            Log.i(buildTag(s, null), s1);
        }
    }

    public static final void info(String message, String details, Object context) {
        if (levelFilter.isLevelAtLeast(4)) {
            Log.i(buildTag(message, context), details);
        }
    }

    public static final void infoWithThrowable(String s, String s1, Throwable throwable) {
        if (levelFilter.isLevelAtLeast(4)) {
            Log.i(buildTag(s, null), s1, throwable);
        }
    }

    /**
     * Returns the detector's isLegacyMode, not its isEnabled; isFilterActive below returns the
     * latter.
     */
    public static final boolean isEnabled() {
        return levelFilter.isLegacyMode();
    }

    public static final boolean isFilterActive() {
        return levelFilter.isEnabled();
    }

    /**
     * Unfiltered: asks Log directly with the given tag and ignores the detector.
     */
    public static final boolean isLoggable(String s, int logLevel) {
        return Log.isLoggable(s, logLevel);
    }

    /**
     * Returns Log.println's byte count when the level passes, or -1 when the detector filters it.
     */
    public static final int printLog(int level, String s, String s1) {
        if (levelFilter.isLevelAtLeast(level)) {
            return Log.println(level, buildTag(s, null), s1);
        }
        return -1;
    }

    public static final void verbose(String s, String s1) {
        if (levelFilter.isLevelAtLeast(2)) {
            Log.v(buildTag(s, null), s1);
        }
    }

    public static final void verboseWithObject(String message, String details, Object context) {
        if (levelFilter.isLevelAtLeast(2)) {
            Log.v(buildTag(message, context), details);
        }
    }

    public static final void verboseWithThrowable(String s, String s1, Throwable throwable) {
        if (levelFilter.isLevelAtLeast(2)) {
            Log.v(buildTag(s, null), s1, throwable);
        }
    }

    public static final void warn(String message, String details, Object context) {
        if (levelFilter.isLevelAtLeast(5)) {
            Log.w(buildTag(message, context), details);
        }
    }

    public static final void warnMessage(String s, String s1) {
        if (levelFilter.isLevelAtLeast(5)) {
            Log.w(buildTag(s, null), s1);
        }
    }

    public static final void warnWithThrowable(String s, String s1, Throwable throwable) {
        if (levelFilter.isLevelAtLeast(5)) {
            Log.w(buildTag(s, null), s1, throwable);
        }
    }
}
