/*
 * Stateless static helpers for numbers. They find an array's maximum, check that a string is all
 * digits, round to one decimal place, format doubles with fixed patterns, and express a byte count
 * in steps of 1024.
 */
package unnamed;

import java.math.BigDecimal;

public class NumberFormatUtils {

    public static int getMax(int[] iArr) {
        // Starts from the first element, so an empty array throws ArrayIndexOutOfBoundsException
        // and a null array throws NullPointerException. For example, {3, 9, 2} gives 9.
        int i = iArr[0];
        for (int i2 : iArr) {
            if (i2 > i) {
                i = i2;
            }
        }
        return i;
    }

    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        // An empty string skips the loop and returns true. Character.isDigit also accepts
        // non-ASCII digits, while a sign or a decimal point gives false.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static double roundToOneDecimal(double d) {
        // Rounding mode 4 is HALF_UP applied to the exact binary value of the double. So 0.25
        // becomes 0.3, and 0.35, which is stored slightly below 0.35, also becomes 0.3.
        return new BigDecimal(d).setScale(1, 4).doubleValue();
    }

    public static String formatDecimal(double d) {
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Double.valueOf(d));
    }

    public static String formatFixedDecimal(double d) {
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Double.valueOf(d));
    }

    public static String formatByteSize(double d, int i) {
        // Each level divides by 1024 and returns the previous value once the next one falls below
        // 1. For example, 2048 gives 2 scaled to i places plus the second suffix. Values below
        // 1024 are returned unscaled with the first suffix.
        double d2 = d / 1024.0d;
        if (d2 < 1.0d) {
            return d + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        double d3 = d2 / 1024.0d;
        if (d3 < 1.0d) {
            return new BigDecimal(Double.toString(d2)).setScale(i, 4).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        double d4 = d3 / 1024.0d;
        if (d4 < 1.0d) {
            return new BigDecimal(Double.toString(d3)).setScale(i, 4).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        double d5 = d4 / 1024.0d;
        if (d5 < 1.0d) {
            return new BigDecimal(Double.toString(d4)).setScale(i, 4).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // Only this last level builds the BigDecimal from the double itself rather than from its
        // string form, so it scales the exact binary value.
        return new BigDecimal(d5).setScale(i, 4).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String formatDoubleValue(double d) {
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Double.valueOf(d));
    }
}
