/*
 * Persists timing state through PrefsHelper: an interval in seconds, several timestamps and a
 * boolean flag. Each call opens a new PrefsHelper with a decoded store name and key. Most methods
 * are single reads or writes. reduceCounter reads and then rewrites the interval. getElapsedHours
 * builds on getNonNegativeTimestamp. refreshDailyState compares the formatted last check time with
 * the formatted current time and clears the flag through setFlagAndRecord.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;

public class CacheTimeUtil {

    /**
     * 将存储的间隔值减一
     *
     * @param context 上下文
     */
    public static void reduceCounter(Context context) {
        // Works on the raw stored value, not the 24-hour default from getIntervalSeconds. A stored
        // 5 becomes 4, and repeated calls can reach zero or below, which isIntervalMissing then
        // reports as missing.
        setIntervalSeconds(context, getStoredInterval(context) - 1);
    }

    /**
     * 距离记录时间经过的小时数，未记录时返回0
     *
     * @param context 上下文
     * @return 小时数
     */
    public static int getElapsedHours(Context context) {
        // Clamping makes a negative stored time count as unrecorded, so the method returns 0.
        long lastTime = getNonNegativeTimestamp(context);
        // Integer division truncates. For example, 7,199,999 ms elapsed gives 7199 s / 3600 = 1
        // hour. A stored time later than now yields a negative count.
        return lastTime <= 0L ? 0 : (int) ((System.currentTimeMillis() - lastTime) / 1000 / 3600);
    }

    /**
     * 获取间隔，单位秒,默认24小时
     * @param context 上下文
     * @return 间隔
     */
    public static int getIntervalSeconds(Context context) {
        int val = new PrefsHelper(context, StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        //默认24小时
        if (val <= 0) {
            // 24 × 60 × 60 = 86400 seconds. Unlike getStoredInterval, this getter therefore never
            // returns zero or a negative value.
            val = 24 * 60 * 60;
        }
        return val;
    }

    /**
     * 获取存储的间隔
     * @param context 上下文
     * @return 间隔
     */
    public static int getStoredInterval(Context context) {
        int val = new PrefsHelper(context, StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Returned as stored, with no default, so zero and negative values reach the caller.
        return val;
    }

    /**
     * 保存当前时间
     * @param context 上下文
     */
    public static void recordTimestamp(Context context) {
        // Overwrites unconditionally, unlike recordTimestampIfUnset.
        new PrefsHelper(context, StringDecoder.decode(new byte[]{}, new byte[]{}))
                .putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
    }

    /**
     *
     * 获取保存的时间
     * @param context 上下文
     * @return 保存的时间
     */
    public static long getStoredTimestamp(Context context) {
        return new PrefsHelper(context, StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 获取状态
     * @param context 上下文
     * @return 状态标识
     */
    public static boolean isFlagSet(Context context) {
        // Reads false when the flag has never been written.
        return new PrefsHelper(context, StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    /**
     * 未记录时间时保存当前时间
     * @param context 上下文
     */
    public static void recordTimestampIfUnset(Context context) {
        PrefsHelper storage = new PrefsHelper(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A zero or negative value counts as unset, so an already recorded time is kept and only
        // the first call writes.
        if (storage.getLong(StringDecoder.decode(new byte[]{}, new byte[]{})) <= 0L) {
            storage.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        }
    }

    /**
     * 获取存储到本地的时间
     * @param context 上下文
     * @return 时间
     */
    public static long getLastTimestamp(Context context) {
        return new PrefsHelper(context, StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 获取存储到本地的时间
     * @param context 上下文
     * @return 时间
     */
    public static long getLastCheckTime(Context context) {
        return new PrefsHelper(context, StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 保存int到本地
     * @param context 上下文
     * @param value   value
     */
    public static void setIntValue(Context context, int value) {
        new PrefsHelper(context, StringDecoder.decode(new byte[]{}, new byte[]{}))
                .putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    /**
     * 保存当前时间
     * @param context 上下文
     */
    public static void updateTimestamp(Context context) {
        new PrefsHelper(context, StringDecoder.decode(new byte[]{}, new byte[]{}))
                .putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
    }

    /**
     * 保存间隔 单位是s
     *
     * @param context 上下文
     * @param value   间隔
     */
    public static void setIntervalSeconds(Context context, int value) {
        new PrefsHelper(context, StringDecoder.decode(new byte[]{}, new byte[]{}))
                .putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    /**
     * 判断格式化后的时间是否改变，如果改变：flag置为false，并存储记录时间
     * @param context 上下文
     */
    public static void refreshDailyState(Context context) {
        long lastTime = getLastCheckTime(context);
        if (lastTime <= 0L) {
            // No check has been recorded yet, so the flag is cleared and the current time is
            // stored.
            setFlagAndRecord(context, false);
        } else {
            try {
                // The pattern string is decoded at each call. Any exception here, for example from
                // an invalid pattern, is swallowed and leaves both the flag and the time
                // unchanged.
                SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Format.format accepts the long as a Number of epoch milliseconds. It formats in
                // the device's default time zone, so the comparison follows local time.
                String lastDay = formatter.format(lastTime);
                String today = formatter.format(System.currentTimeMillis());
                // If the two formatted strings are equal, nothing is written.
                if (!lastDay.equals(today)) {
                    setFlagAndRecord(context, false);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 保存状态标识并记录当前时间
     * @param context 上下文
     * @param flag    状态标识
     */
    public static void setFlagAndRecord(Context context, boolean flag) {

        new PrefsHelper(context, StringDecoder.decode(new byte[]{}, new byte[]{}))
                .putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), flag);
        // Every flag write is paired with a fresh timestamp through recordTimestamp.
        recordTimestamp(context);
    }

    /**
     * 判断间隔
     * @param context 上下文
     * @return 判断间隔
     */
    public static boolean isIntervalMissing(Context context) {
        int val = getStoredInterval(context);
        // Zero and negative values both count as missing.
        return val <= 0;
    }

    /**
     * 获取存储的时间，最小为0
     * @param context 上下文
     * @return 时间
     */
    public static long getNonNegativeTimestamp(Context context) {
        PrefsHelper storage = new PrefsHelper(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long ts = storage.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A stored -1 becomes 0, so callers can treat values of zero or below as unrecorded.
        return Math.max(ts, 0L);
    }

    /**
     * 保存当前时间
     * @param context 上下文
     */
    public static void touchTimestamp(Context context) {
        new PrefsHelper(context, StringDecoder.decode(new byte[]{}, new byte[]{}))
                .putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
    }
}
