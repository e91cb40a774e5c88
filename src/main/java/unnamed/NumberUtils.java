/*
 * Static numeric helpers for finding a maximum, checking for digits, rounding half up and
 * formatting text; the formatters take their patterns and unit suffixes from StringDecoder.
 */
package unnamed;

import java.math.BigDecimal;

public class NumberUtils {

    public static int max(int[] src){
        // Starting from src[0] means an empty array throws ArrayIndexOutOfBoundsException; for {3,
        // 9, 2} the loop returns 9.
        int max = src[0];
        for (int i : src) {
            if (i > max) max = i;
        }
        return max;
    }

    /**
     * 判断字符串是否全部由数字组成
     */
    public static boolean isNumeric(String str) {
        // Null gives false, but an empty string gives true because the loop never runs;
        // Character.isDigit also accepts non-ASCII Unicode digits.
        if (str == null) return false;
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 将double数字保留一位小数,并按照4舍5入规则舍掉
     *
     * @param num double
     * @return double
     */
    public static double roundOneDecimal(double num) {
        // BigDecimal.valueOf works from the double's shortest decimal text, so 2.45 rounds to 2.5;
        // HALF_UP rounds away from zero, so -2.45 gives -2.5.
        BigDecimal b = BigDecimal.valueOf(num);
        return b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String formatMoney(double money) {
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), money);
    }

    /**
     * 格式化小数
     *
     * @param digit double 要格式化的小数
     * @return 格式化后的字符串
     */
    public static String formatDecimal(double digit) {
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), digit);
    }

    /**
     * 格式化大小,根据[digits]保留几位小数点
     *
     * @param size 字节大小
     * @return 符合格式要求的字符串
     */
    public static String formatFileSize(double size, int digits) {
        /* 计算的单位与具体对应关系 */
        double kb = 1024, m = kb * kb, g = m * kb, t = g * kb;
        // Sizes under 1024 are appended raw as a double, so 512 becomes 512.0. Otherwise the size
        // is divided by the largest fitting power of 1024 and rounded half up to digits places;
        // for example, 1536 with digits 2 gives 1536 / 1024 = 1.50.
        if (size / kb < 1) {
            return size + StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (size / m < 1) {
            return new BigDecimal(Double.toString(size / kb))
                    .setScale(digits, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (size / g < 1) {
            return new BigDecimal(Double.toString(size / m))
                    .setScale(digits, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (size / t < 1) {
            return new BigDecimal(Double.toString(size / g))
                    .setScale(digits, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            // Everything from 1024 to the fourth power upward stays in this last unit, so very
            // large sizes show big numbers rather than a further unit.
            return new BigDecimal(Double.toString(size / t))
                    .setScale(digits, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    public static String formatNumber(double money) {
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), money);
    }

}
