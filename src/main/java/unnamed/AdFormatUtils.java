/*
 * Formats ad values for display: it shortens counts to a ten-thousands form, checks that a native
 * ad response carries full app download details, and turns a timestamp into elapsed-time text.
 * Every method is static and keeps no state, and each literal text piece comes from
 * StringDecoder.decode.
 */
package unnamed;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NativeResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AdFormatUtils {

    private static final long YEAR_SECONDS = 31536000L;
    private static final long DAY_SECONDS = 86400L;
    private static final long HOUR_SECONDS = 3600L;
    /**
     * A month counts as 30 days (2,592,000 s) and YEAR_SECONDS as 365 days, so getTimeAgo ignores
     * real month lengths and leap years.
     */
    private static final long MONTH_SECONDS = 2592000L;
    private static final long MINUTE_SECONDS = 60L;

    public static String formatCount(int value) {
        StringBuilder formatted = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Negative counts print as 0 and never show a sign.
        if (value < 0) {
            formatted.append(0);
        } else {
            // Counts from 10000 up print the whole ten-thousands, then, if there is any remainder,
            // the decoded separator and the remainder's thousands digit, then the decoded suffix.
            // For example, 123456 gives 12, separator, 3 (3456 / 1000), suffix, and 120000 skips
            // the middle part. A remainder under 1000 still prints a 0 digit, so 10500 gives 1,
            // separator, 0.
            if (value >= 10000) {
                formatted.append(value / 10000);
                int remainder = value % 10000;
                if (remainder > 0) {
                    formatted.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    formatted.append(remainder / 1000);
                }
                formatted.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                formatted.append(value);
            }
        }
        return formatted.toString();
    }

    /**
     * Returns true only when the action type is 2 and the version, publisher, permission link and
     * privacy link are all non-empty. A null response throws here.
     */
    public static boolean isValidAppAd(NativeResponse nativeResponse) {
        return nativeResponse.getAdActionType() == 2
                && !TextUtils.isEmpty(nativeResponse.getAppVersion())
                && !TextUtils.isEmpty(nativeResponse.getPublisher())
                && !TextUtils.isEmpty(nativeResponse.getAppPermissionLink())
                && !TextUtils.isEmpty(nativeResponse.getAppPrivacyLink());
    }

    /**
     * Parses the timestamp with a decoded pattern under Locale.US and returns the elapsed time in
     * the largest unit that fits, cut down by integer division. For example, 7,200 s fails the
     * minute and hour tests, passes the day test and gives 2 plus the hour suffix.
     */
    public static String getTimeAgo(String timestamp) {
        String fallback = timestamp;
        try {
            Date parsed = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.US)
                    .parse(timestamp);
            if (parsed == null) {
                return timestamp;
            }
            long past = parsed.getTime();
            long now = System.currentTimeMillis();
            // A time in the future has no elapsed text, so the input comes back unchanged.
            if (now < past) {
                return timestamp;
            }
            long diffSeconds = (now - past) / 1000L;
            // Under one minute the result is fixed decoded text with no number.
            if (diffSeconds < MINUTE_SECONDS) {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            if (diffSeconds < HOUR_SECONDS) {
                // The int cast is exact here because the quotient stays under 60.
                return (int) (diffSeconds / MINUTE_SECONDS) + StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            if (diffSeconds < DAY_SECONDS) {
                return (int) (diffSeconds / HOUR_SECONDS) + StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            if (diffSeconds < MONTH_SECONDS) {
                return (int) (diffSeconds / DAY_SECONDS) + StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            if (diffSeconds < YEAR_SECONDS) {
                return (int) (diffSeconds / MONTH_SECONDS) + StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            return (int) (diffSeconds / YEAR_SECONDS) + StringDecoder.decode(new byte[]{}, new byte[]{});
        } catch (Throwable ignored) {
            return fallback;
        }
    }
}
