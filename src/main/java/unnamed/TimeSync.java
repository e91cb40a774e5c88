/*
 * Keeps a clock anchored to server time. setServerTime stores the server time next to
 * SystemClock.elapsedRealtime(), and getCorrectedTime adds the time elapsed since that anchor.
 * Until setServerTime is called, getCorrectedTime falls back to the device wall clock.
 * isSameSyncDay compares two timestamps by day buckets that start at hour 16.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class TimeSync {
    private static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1L);
    /**
     * Integer.MIN_VALUE stored as a long marks the anchor as unset, so a server time equal to that
     * value would read as unset.
     */
    private static long baseServerTime = -2147483648L;
    private static long baseElapsedTime = -2147483648L;
    private static final long HOUR_MILLIS = TimeUnit.HOURS.toMillis(1L);

    public static long getCorrectedTime() {
        if (baseServerTime != -2147483648L && baseElapsedTime != -2147483648L) {
            // elapsedRealtime is monotonic and ignores changes to the device clock, so the
            // corrected time does too.
            long elapsed = SystemClock.elapsedRealtime() - baseElapsedTime;
            return baseServerTime + elapsed;
        }
        return System.currentTimeMillis();
    }

    public static void setServerTime(long t) {
        baseServerTime = t;
        baseElapsedTime = SystemClock.elapsedRealtime();
    }

    // Days roll over at hour 16 of the millisecond-based day
    public static boolean isSameSyncDay(long a, long b) {
        long A = a / DAY_MILLIS * DAY_MILLIS;
        long B = b / DAY_MILLIS * DAY_MILLIS;
        long m = a % DAY_MILLIS / HOUR_MILLIS;
        long n = b % DAY_MILLIS / HOUR_MILLIS;
        // For a = 1 day + 17 h, A is 1 day and m is 17, so A moves to 2 days; for b = 2 days + 3
        // h, B stays 2 days, so the result is true. For epoch milliseconds the rollover falls at
        // 16:00 UTC.
        if (m >= 16) {
            A += DAY_MILLIS;
        }
        if (n >= 16) {
            B += DAY_MILLIS;
        }
        return A == B;
    }
}
