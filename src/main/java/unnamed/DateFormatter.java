/*
 * Formats and parses dates with SimpleDateFormat instances cached per pattern and per thread.
 * Every public method first gets a format through getCachedFormat, which builds one ThreadLocal
 * per pattern in a shared map. The formatting methods fall back to SECONDARY_PATTERN for an empty
 * pattern and return an empty string on failure. The two threshold checks parse a fixed decoded
 * date string and compare against it.
 */
package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 时间转换
 */
public class DateFormatter {

    public static final String DEFAULT_PATTERN = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String SECONDARY_PATTERN = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Keyed by pattern only, so the locale passed on the first call for a pattern is captured by
     * its ThreadLocal. Every thread then gets that locale for that pattern, even if a later call
     * passes another one.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<>();

    public static String formatDate(Date date) {
        return formatDate(date, SECONDARY_PATTERN);
    }

    /**
     * Synchronized so the lookup and the put on the shared HashMap happen as one step. Each thread
     * still gets its own SimpleDateFormat instance from the ThreadLocal.
     */
    private static synchronized SimpleDateFormat getCachedFormat(final String pattern, final Locale locale) {
        ThreadLocal<SimpleDateFormat> formatLocal = formatCache.get(pattern);
        if (formatLocal == null) {
            formatLocal = new ThreadLocal<SimpleDateFormat>() {
                @Override
                public SimpleDateFormat initialValue() {
                    SimpleDateFormat format = null;
                    try {
                        format = locale == null
                                ? new SimpleDateFormat(pattern, Locale.getDefault())
                                : new SimpleDateFormat(pattern, locale);
                    } catch (Exception ignore) {
                    }
                    return format;
                }
            };
            // Cached only when the calling thread's format could be built. If the constructor
            // threw, initialValue returned null, nothing is stored, and the null is returned to
            // the caller.
            if (formatLocal.get() != null) {
                formatCache.put(pattern, formatLocal);
            }
        }
        return formatLocal.get();
    }

    /**
     * Returns false when the fixed string cannot be parsed.
     */
    public static boolean isAfterThreshold(Date date) {
        try {
            SimpleDateFormat format = getCachedFormat(SECONDARY_PATTERN, Locale.getDefault());
            Date earlyThresholdDate = format.parse(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return date.after(earlyThresholdDate);
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 在一个时间之前
     */
    public static boolean isBeforeTime(long earlyThresholdDate) {

        try {
            SimpleDateFormat format = getCachedFormat(SECONDARY_PATTERN, Locale.getDefault());
            Date later = format.parse(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            if (later == null) {
                return false;
            }
            // True only when the fixed time is strictly earlier than the argument. For example, a
            // parsed time of 1000 ms with an argument of 2000 gives true, while 2000 against 2000
            // gives false.
            if (later.getTime() < earlyThresholdDate) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
    }

    public static String formatDate(Date date, String pattern, Locale locale) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = SECONDARY_PATTERN;
        }
        String result = "";
        SimpleDateFormat format = getCachedFormat(pattern, locale);
        // Null when the pattern was rejected by SimpleDateFormat; the caller then gets an empty
        // string.
        if (format == null) {
            return result;
        }
        try {
            // An IllegalArgumentException thrown during formatting is swallowed, leaving the empty
            // result.
            result = format.format(date);
        } catch (IllegalArgumentException ignore) {
        }
        return result;
    }

    public static String formatDate(Date date, Locale locale) {
        return formatDate(date, SECONDARY_PATTERN, locale);
    }

    public static String formatDate(Date date, String formatParten) {
        return formatDate(date, formatParten, Locale.getDefault());
    }

    public static String formatMillis(long time, String formatPattern) {
        if (TextUtils.isEmpty(formatPattern)) {
            formatPattern = SECONDARY_PATTERN;
        }
        String result = "";
        SimpleDateFormat format = getCachedFormat(formatPattern, Locale.getDefault());
        if (format == null) {
            return result;
        }
        try {
            // The long is boxed and read by SimpleDateFormat as milliseconds since the epoch, so 0
            // formats the epoch start.
            result = format.format(time);
        } catch (IllegalArgumentException ignore) {
        }
        return result;
    }
}
