/*
 * Static wrapper around android.util.Log that routes every write through shouldLog, then
 * normalises the tag with buildTag and drops null messages before logging at the chosen level.
 * Debug, info and verbose output over 4000 characters is split into 4000-character pieces, with a
 * per-method cap on the count, and the rest goes out in one final call. The save variants also
 * build a line from the tag and message and pass it to FileUtils3.writeFileInBackground. The
 * banner methods surround a message with extra lines. sLogEnabled is the single switch shared by
 * all of these methods.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

public class AppLog {
    /**
     * The chunking loops below use the literal 4000 and their own counters, not these constants,
     * so editing these values does not change how messages are split.
     */
    public static final int MAX_CHUNK_COUNT = 4;
    public static final int MAX_CHUNK_LENGTH = 4000;
    /**
     * Assigned once in the static block; buildTag compares incoming tags against it.
     */
    private static final String TAG_PREFIX;

    static {
        TAG_PREFIX = StringDecoder.decode(
                new byte[]{},
                new byte[]{});

        // This assignment sits above the field's declaration, which is legal because it assigns to
        // a simple name, and the declaration has no initializer that would overwrite it, so
        // logging starts off until setEnabled(true).
        sLogEnabled = false;
    }

    private static boolean sLogEnabled;

    public static TagLogger forTag(@Nullable String tag) {
        return new TagLogger(tag);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both get the fixed default tag; a tag that
     * already starts with TAG_PREFIX comes back unchanged, so calling this twice never adds the
     * prefix twice. shouldLog receives the raw tag before this runs.
     */
    private static String buildTag(String tag) {
        if (TextUtils.isEmpty(tag))
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        if (tag.startsWith(TAG_PREFIX))
            return tag;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        stringBuilder.append(tag);
        return stringBuilder.toString();
    }

    public static void debug(String tag, String message) {
        if (shouldLog(tag)) {
            tag = buildTag(tag);
            if (message == null)
                return;
            // The loop allows up to five pieces because the counter is tested with i <= 4. For
            // example, a 9000-character message logs 4000 and 4000 here, then 1000 below; a
            // 30000-character message logs five pieces (20000 characters) and then the remaining
            // 10000 in a single call.
            if (message.length() > 4000) {
                int i = 0;
                while (message.length() > 4000 && i <= 4) {
                    Log.d(tag, message.substring(0, 4000));
                    message = message.substring(4000);
                    i++;
                }
            }
            Log.d(tag, message);
        }
    }

    public static void debugLongMessage(String tag, String message) {
        if (shouldLog(tag)) {
            tag = buildTag(tag);
            if (message == null)
                return;
            if (message.length() > 4000) {
                int i = 0;
                // Same splitting as debug, but i <= 8 allows up to nine 4000-character pieces
                // (36000 characters) before the remainder is logged in one call.
                while (message.length() > 4000 && i <= 8) {
                    Log.d(tag, message.substring(0, 4000));
                    message = message.substring(4000);
                    i++;
                }
            }
            Log.d(tag, message);
        }
    }

    public static void debugWithThrowable(String tag, String message, Throwable throwable) {
        if (shouldLog(tag)) {
            tag = buildTag(tag);
            // No splitting here, and a null message suppresses the throwable as well.
            if (message == null)
                return;
            Log.d(tag, message, throwable);
        }
    }

    public static void error(String tag, String message) {
        errorAndSave(tag, message, false);
    }

    public static void errorAndSave(String tag, String message, boolean save) {
        if (shouldLog(tag)) {
            tag = buildTag(tag);
            if (message == null)
                return;
            Log.e(tag, message);
            // Errors are never split. The saved line holds the prefixed tag and the full message,
            // ending in CRLF.
            if (save) {
                StorageConstants.StoragePaths storagePaths = null;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                stringBuilder.append(tag);
                stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                stringBuilder.append(message);
                stringBuilder.append("\r\n");
                FileUtils3.writeFileInBackground(storagePaths.packageDirPath, stringBuilder.toString());
            }
        }
    }

    public static void info(String tag, String message) {
        infoAndSave(tag, message, false);
    }

    public static void infoAndSave(String tag, String message, boolean save) {
        if (shouldLog(tag)) {
            tag = buildTag(tag);
            if (message == null)
                return;
            // Same five-piece limit as debug.
            if (message.length() > 4000) {
                int i = 0;
                while (message.length() > 4000 && i <= 4) {
                    Log.i(tag, message.substring(0, 4000));
                    message = message.substring(4000);
                    i++;
                }
            }
            Log.i(tag, message);
            // By this point message has been cut down to its last remainder, so for long input the
            // saved line holds only that tail, not the whole text.
            if (save) {
                StorageConstants.StoragePaths storagePaths = null;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                stringBuilder.append(tag);
                stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                stringBuilder.append(message);
                stringBuilder.append("\r\n");
                FileUtils3.writeFileInBackground(storagePaths.packageDirPath, stringBuilder.toString());
            }
        }
    }

    /**
     * Each of the five info calls passes through shouldLog on its own. A null message is not
     * dropped here, because StringBuilder appends it as the text "null".
     */
    public static void infoBanner(String tag, String message) {
        info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        stringBuilder.append(message);
        info(tag, stringBuilder.toString());
        info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isEnabled() {
        return sLogEnabled;
    }

    /**
     * throwable must be non-null. With no message, the stack trace goes to standard error, which
     * ignores the tag. Otherwise the message goes to error, which checks shouldLog a second time.
     */
    public static void logException(String tag, Throwable throwable) {
        if (shouldLog(tag)) {
            String message = throwable.getMessage();
            if (message == null) {
                throwable.printStackTrace();
            } else {
                error(tag, message);
            }
        }
    }

    // Logging happens only while enabled and when the filter does not match the tag
    private static boolean shouldLog(String tag) {
        // sLogEnabled is tested first, so LogFilter.getInstance is never called while logging is
        // off.
        if (sLogEnabled)
            return !LogFilter.getInstance().isLogAllowed(tag);
        return false;
    }

    /**
     * Affects every method in this class at once, since they all read this static flag through
     * shouldLog.
     */
    public static void setEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static void verboseLongMessage(String tag, String message) {
        if (shouldLog(tag)) {
            tag = buildTag(tag);
            if (message == null)
                return;
            // Same five-piece limit as debug, at verbose level.
            if (message.length() > 4000) {
                int i = 0;
                while (message.length() > 4000 && i <= 4) {
                    Log.v(tag, message.substring(0, 4000));
                    message = message.substring(4000);
                    i++;
                }
            }
            Log.v(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (shouldLog(tag)) {
            tag = buildTag(tag);
            // Warnings are never split, whatever their length.
            if (message == null)
                return;
            Log.w(tag, message);
        }
    }

    /**
     * Mirrors infoBanner at warn level; each line is filtered separately.
     */
    public static void warnBanner(String tag, String message) {
        warn(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        warn(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        stringBuilder.append(message);
        warn(tag, stringBuilder.toString());
        warn(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        warn(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
