/*
 * Formats a millisecond duration as days, hours, minutes and seconds, each followed by a decoded
 * unit string. Leftover milliseconds are dropped.
 */
package unnamed;

import java.util.Date;

public class TimeFormatter {

    private TimeFormatter() {
    }

    public static String formatDuration(long duration) {
        // 时间单位
        long day = duration / (1000 * 24 * 60 * 60);
        // Each unit takes the remainder below the next larger unit. For example, 90061000 ms gives
        // 1 day, 1 hour, 1 minute and 1 second.
        long hour = (duration % (1000 * 24 * 60 * 60)) / (1000 * 60 * 60);
        long minute = (duration % (1000 * 60 * 60)) / (1000 * 60);
        long second = (duration % (1000 * 60)) / 1000;
        return day + StringDecoder.decode(new byte[]{}, new byte[]{}) + hour
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + minute
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + second
                + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String formatBetween(Date start, Date end) {
        // When end precedes start the difference is negative, and Java division then makes every
        // part zero or negative.
        return formatDuration(end.getTime() - start.getTime());
    }
}
