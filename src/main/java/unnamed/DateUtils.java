/*
 * Static helpers that parse, format, convert and shift date strings and Date values, built on
 * Calendar and per-thread SimpleDateFormat instances. Most string methods call detectStyle first
 * to find which DateStyle the text is in, parse with that style, then format the result in the
 * same style or a requested one. Parse and format failures are printed and become null, and the
 * int getters then turn a null Date into 0. Every format or parse goes through
 * getSimpleDateFormat, which reuses one formatter per thread and reloads its pattern on each call.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.syvetor.basis.utils.date.DateStyle;
import com.ibalife.ibaboss.utils.date.Week;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateUtils {

    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Each thread has one non-lenient formatter whose pattern changes on every getSimpleDateFormat
     * call, so a returned formatter must be used before the next call on that thread.
     */
    private static final ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<>();
    private static final Object formatLock = new Object();

    public static String toDateString(String date) {
        return reformatAs(date, DateStyle.YYYY_MM_DD);
    }

    public static int getYear(Date date) {
        // The field numbers passed to getCalendarField and addToDate are Calendar constants: 1
        // YEAR, 2 MONTH, 5 DAY_OF_MONTH, 11 HOUR_OF_DAY, 12 MINUTE and 13 SECOND.
        return getCalendarField(date, 1);
    }

    public static String formatDate(Date date, DateStyle style) {
        return style != null ? formatWithPattern(date, style.getValue()) : null;
    }

    public static String reformatAs(String date, DateStyle style) {
        // This returns null when no style matches the text, because convertStyle rejects a null
        // source style.
        DateStyle source = detectStyle(date);
        return convertStyle(date, source, style);
    }

    // A single timestamp is returned as is; otherwise the larger-magnitude member of the
    // closest pair is used, provided more than one pair was compared.
    private static Date closestTimestamp(List<Long> longList) {
        // For example, for [100, 250, 260] the differences are 150, 160 and 10, so the pair (250,
        // 260) wins and 260 is returned. Pairs with equal differences share a map key, so the
        // later pair replaces the earlier one.
        Map<Long, long[]> map = new HashMap<>();
        List<Long> intervals = new ArrayList<>();
        long closest = 0;
        if (longList != null && longList.size() > 0) {
            if (longList.size() <= 1) {
                closest = longList.get(0);
            } else {
                int count = longList.size();
                for (int i = 0; i < count; i++) {
                    for (int j = i + 1; j < count; j++) {
                        long first = longList.get(i), second = longList.get(j);
                        long diff = Math.abs(first - second);
                        long[] pair = {first, second};
                        intervals.add(Long.valueOf(diff));
                        map.put(diff, pair);
                    }
                }
                long minInterval = -1;
                if (!intervals.isEmpty()) {
                    minInterval = intervals.get(0);
                    for (int i = 1; i < intervals.size(); i++) {
                        if (minInterval > intervals.get(i)) {
                            minInterval = intervals.get(i);
                        }
                    }
                }
                if (minInterval != -1) {
                    long[] values = map.get(minInterval);
                    long left = values[0], right = values[1];
                    closest = (intervals.size() > 1) ? ((Math.abs(left) <= Math.abs(right)) ? right : left) : 0;
                }
            }
        }
        // A result of exactly 0, including a single input of 0, is reported as null.
        return closest != 0 ? new Date(closest) : null;
    }

    public static String convertToPattern(String date, DateStyle style, String targetPattern) {
        return style != null ? convertFormat(date, style.getValue(), targetPattern) : null;
    }

    public static int getHour(String date) {
        return getHour(parseDate(date));
    }

    public static int daysBetween(long startMillis, long endMillis) {
        // The difference is start minus end, so an end after the start gives a negative count.
        // Division truncates toward zero, so 36 hours gives 1.
        long diff = startMillis - endMillis;
        return (int) (diff / 86400000);
    }

    public static long[] splitMillis(long millis) {
        // For example, 90061000 ms splits into 1 day, 1 hour, 1 minute and 1 second. Each part
        // after days is the remainder below the next larger unit.
        long days = millis / 86400000;
        long hours = (millis % 86400000) / 3600000;
        long minutes = (millis % 3600000) / 60000;
        long seconds = (millis % 60000) / 1000;
        return new long[]{days, hours, minutes, seconds};
    }

    public static int getMinute(Date date) {
        return getCalendarField(date, 12);
    }

    private static int getCalendarField(Date date, int field) {
        Calendar c = Calendar.getInstance();
        // A null date yields 0 for any field rather than throwing.
        int result = 0;
        if (date != null) {
            c.setTime(date);
            result = c.get(field);
        }
        return result;
    }

    public static String convertStyle(String date, DateStyle fromStyle, DateStyle toStyle) {
        if (fromStyle == null || toStyle == null) {
            return null;
        }
        return convertFormat(date, fromStyle.getValue(), toStyle.getValue());
    }

    public static Date addDays(Date date, int days) {
        return addToDate(date, 5, days);
    }

    public static String addYears(String date, int years) {
        return addToField(date, 1, years);
    }

    private static String addToField(String date, int field, int amount) {
        DateStyle style = detectStyle(date);
        // The shifted date is formatted in the style detected from the input, so the output keeps
        // the input's layout. Calendar.add carries overflow into larger fields, so adding 2 hours
        // to 23:00 moves to the next day.
        return style != null ? formatDate(addToDate(parseDate(date, style), field, amount), style) : null;
    }

    public static Date addMonths(Date date, int months) {
        return addToDate(date, 2, months);
    }

    public static Date parseDate(String date, DateStyle style) {
        return style != null ? parseDate(date, style.getValue()) : null;
    }

    public static int getMonth(String date) {
        return getMonth(parseDate(date));
    }

    public static Week getWeek(String date) {
        DateStyle style = detectStyle(date);
        return style != null ? toWeek(parseDate(date, style)) : null;
    }

    public static long millisToDays(long millis) {
        return millis / 86400000L;
    }

    public static long normalizeMillis(long millis) {
        long normalized = millis;
        try {
            SimpleDateFormat sdf = getSimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String datePart = sdf.format(new Date(millis));
            // Formatting and then reparsing with the same pattern discards any fields the pattern
            // does not show. On any failure the input is returned unchanged.
            normalized = sdf.parse(datePart).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return normalized;
    }

    public static int getSecond(Date date) {
        return getCalendarField(date, 13);
    }

    public static String addMonths(String date, int months) {
        return addToField(date, 2, months);
    }

    public static String convertAutoFormat(String date, String targetFormat) {
        DateStyle sourceStyle = detectStyle(date);
        return convertToPattern(date, sourceStyle, targetFormat);
    }

    public static String addSeconds(String date, int seconds) {
        return addToField(date, 13, seconds);
    }

    public static Date parseDate(String date) {
        return parseDate(date, detectStyle(date));
    }

    public static int getMinute(String date) {
        return getMinute(parseDate(date));
    }

    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat getSimpleDateFormat(String pattern) throws RuntimeException {
        SimpleDateFormat formatter = formatCache.get();
        // The formatter is created only on a thread's first call. Its constructor pattern is then
        // replaced by applyPattern on every call, this one included.
        if (formatter == null) {
            synchronized (formatLock) {
                formatter = new SimpleDateFormat(pattern);
                // The formatter is non-lenient, so out-of-range values such as a thirteenth month
                // fail instead of rolling over.
                formatter.setLenient(false);
                formatCache.set(formatter);
            }
        }
        formatter.applyPattern(pattern);
        return formatter;
    }

    public static int daysBetween(Date d1, Date d2) {
        // Round-tripping through YYYY_MM_DD drops any fields that style does not carry before the
        // dates are subtracted. The absolute difference makes argument order irrelevant, and -1
        // marks a null or unparseable date.
        String s1 = formatYmd(d1), s2 = formatYmd(d2);
        Date parsed1 = parseDate(s1, DateStyle.YYYY_MM_DD);
        Date parsed2 = parseDate(s2, DateStyle.YYYY_MM_DD);
        int result = -1;
        if (parsed1 != null && parsed2 != null) {
            result = (int) (Math.abs(parsed1.getTime() - parsed2.getTime()) / 86400000);
        }
        return result;
    }

    public static int getDayOfMonth(Date date) {
        return getCalendarField(date, 5);
    }

    public static String addMinutes(String date, int minutes) {
        return addToField(date, 12, minutes);
    }

    public static Date addMinutes(Date date, int minutes) {
        return addToDate(date, 12, minutes);
    }

    public static Week toWeek(Date date) {
        Week result = null;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 to 6. The
        // date must not be null, because Calendar.setTime needs a value.
        int day = c.get(Calendar.DAY_OF_WEEK) - 1;
        switch (day) {
            case 0:
                result = Week.SUNDAY;
                break;
            case 1:
                result = Week.MONDAY;
                break;
            case 2:
                result = Week.TUESDAY;
                break;
            case 3:
                result = Week.WEDNESDAY;
                break;
            case 4:
                result = Week.THURSDAY;
                break;
            case 5:
                result = Week.FRIDAY;
                break;
            case 6:
                result = Week.SATURDAY;
        }
        return result;
    }

    public static String formatYmd(Date date) {
        return formatDate(date, DateStyle.YYYY_MM_DD);
    }

    public static String formatHms(Date date) {
        return formatDate(date, DateStyle.HH_MM_SS);
    }

    public static int getYear(String date) {
        return getYear(parseDate(date));
    }

    public static boolean isValidDate(String date) {
        // A date counts as valid when at least one style parses the whole string, as decided by
        // detectStyle.
        if (date == null) return false;
        return detectStyle(date) != null;
    }

    public static int daysBetween(String start, String end) {
        return daysBetween(parseDate(start), parseDate(end));
    }

    public static int getDayOfMonth(String date) {
        return getDayOfMonth(parseDate(date));
    }

    public static Date addHours(Date date, int hours) {
        return addToDate(date, 11, hours);
    }

    public static String formatHms(String date) {
        return reformatAs(date, DateStyle.HH_MM_SS);
    }

    private static Date addToDate(Date date, int field, int amount) {
        Date result = null;
        if (date != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(field, amount);
            result = c.getTime();
        }
        return result;
    }

    public static String convertFormat(String date, String fromFormat, String toFormat) {
        Date parsed = parseDate(date, fromFormat);
        return formatWithPattern(parsed, toFormat);
    }

    public static String reformatTo(String date, DateStyle style) {
        return reformatAs(date, style);
    }

    // Tries every parseable style and keeps the one whose full-length parse best agrees with the others.
    public static DateStyle detectStyle(String date) {
        DateStyle bestStyle = null;
        Map<Long, DateStyle> styleMap = new HashMap<>();
        List<Long> timestamps = new ArrayList<>();
        for (DateStyle s : DateStyle.values()) {
            // Show-only styles are never tried for parsing.
            if (s.isShowOnly()) continue;
            Date d = null;
            if (date != null) {
                try {
                    ParsePosition pos = new ParsePosition(0);
                    SimpleDateFormat fmt = getSimpleDateFormat(s.getValue());
                    Date temp = fmt.parse(date, pos);
                    // Partial matches are rejected: the parse must consume the entire string, or
                    // this style is skipped.
                    if (pos.getIndex() == date.length()) {
                        d = temp;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (d != null) {
                timestamps.add(d.getTime());
                // Styles that parse to the same instant share a key, so the last one in DateStyle
                // order is kept.
                styleMap.put(d.getTime(), s);
            }
        }
        Date closest = closestTimestamp(timestamps);
        if (closest != null) {
            bestStyle = styleMap.get(closest.getTime());
        }
        return bestStyle;
    }

    public static int getHour(Date date) {
        return getCalendarField(date, 11);
    }

    public static Date addSeconds(Date date, int seconds) {
        return addToDate(date, 13, seconds);
    }

    public static String addDays(String date, int days) {
        return addToField(date, 5, days);
    }

    public static int getSecond(String date) {
        return getSecond(parseDate(date));
    }

    public static String convertToStyle(String date, String sourceFormat, DateStyle targetStyle) {
        return targetStyle != null ? convertFormat(date, sourceFormat, targetStyle.getValue()) : null;
    }

    public static int getMonth(Date date) {
        // Calendar.MONTH is zero-based, so 1 is added, and a null date therefore gives 1, not 0.
        return getCalendarField(date, 2) + 1;
    }

    public static Date parseDate(String value, String pattern) {
        Date result = null;
        if (value != null) {
            try {
                SimpleDateFormat fmt = getSimpleDateFormat(pattern);
                // Unlike detectStyle, this accepts text with trailing characters, since
                // DateFormat.parse needs only a parsable prefix. A parse error returns null.
                result = fmt.parse(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String formatWithPattern(Date date, String pattern) {
        String result = null;
        // This returns null for a null date or when the pattern is rejected.
        if (date != null) {
            try {
                SimpleDateFormat fmt = getSimpleDateFormat(pattern);
                result = fmt.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static Date addYears(Date date, int years) {
        return addToDate(date, 1, years);
    }

    public static String addHours(String date, int hours) {
        return addToField(date, 11, hours);
    }
}
