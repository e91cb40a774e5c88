/*
 * Static helpers that prepare numbers and styled text for Android views. The amount formatters
 * round through BigDecimal and pass the result to formatNumber. The span helpers build
 * SpannableStringBuilder or SpannableString values with colour, size or strikethrough spans split
 * at one boundary. wrapTextToWidth cleans the text with cleanText and then inserts line breaks by
 * measuring characters with the TextView's Paint. The count formatters parse an int and scale it
 * by ten thousand or a million using decoded format patterns.
 */
package unnamed;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 文本格式化工具类，提供各种文本处理功能
 */
public class TextFormatter {

    /**
     * 使用两位小数格式化金额
     * @param amount 金额
     * @return 格式化后的金额字符串
     */
    public static CharSequence formatTwoDecimals(double amount) {
        // new BigDecimal(double) keeps the exact binary value, so a visible half can round down.
        // For example, 2.675 is stored slightly below that value and becomes 2.67. Converting back
        // to double also drops trailing zeros, so 2.50 reaches formatNumber as 2.5.
        BigDecimal bigDecimal = new BigDecimal(amount);
        BigDecimal scaled = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return formatNumber(scaled.doubleValue());
    }

    /**
     * 使用两位小数格式化金额（处理负数为0）
     * @param amount 金额
     * @return 格式化后的金额字符串
     */
    public static CharSequence formatPositiveAmount(double amount) {
        // Zero, negative values and NaN all become 0, because NaN > 0 is false. Positive infinity
        // would still make the BigDecimal constructor throw NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(amount > 0 ? amount : 0);
        BigDecimal scaled = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return formatNumber(scaled.doubleValue());
    }

    /**
     * 按预设规则替换文本内容，移除匹配的部分并去除首尾空白
     * @param text 原始文本
     * @return 处理后的文本
     */
    public static String cleanText(String text) {
        // The four regex replacements run in order, each on the previous output, so a later
        // pattern can match text that an earlier replacement produced. A null text throws
        // NullPointerException here.
        String result = text.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        result = result.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        result = result.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        result = result.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
        result = pattern.matcher(result).replaceAll("");

        return result.trim();
    }

    /**
     * 格式化数字
     * @param number 数字
     * @return 格式化后的字符串
     */
    public static String formatNumber(double number) {
        // When the text form ends with the decoded suffix, the int cast is returned instead. The
        // cast truncates toward zero and clamps values outside the int range, so 3e9 would become
        // 2147483647.
        String str = String.valueOf(number);
        if (str.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return String.valueOf((int) number);
        }
        return str;
    }

    /**
     * 应用两种颜色跨度
     * @param text 文本
     * @param splitIndex 分隔位置
     * @param firstColor 第一段颜色
     * @param secondColor 第二段颜色
     * @return 样式化后的文本
     */
    public static SpannableStringBuilder applyTwoColorSpans(CharSequence text,
                                                            int splitIndex,
                                                            int firstColor,
                                                            int secondColor) {
        // valueOf returns the same instance when text is already a SpannableStringBuilder, so in
        // that case the spans are added to the caller's object. For example, "12.5" with
        // splitIndex 2 gives "12" the first colour and ".5" the second.
        SpannableStringBuilder builder = SpannableStringBuilder.valueOf(text);

        // Text of length 0 or 1 gets no spans. splitIndex must lie between 0 and text.length(), or
        // setSpan throws.
        if (text.length() > 1) {
            ForegroundColorSpan firstSpan = new ForegroundColorSpan(firstColor);
            ForegroundColorSpan secondSpan = new ForegroundColorSpan(secondColor);

            builder.setSpan(firstSpan, 0, splitIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(secondSpan, splitIndex, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    /**
     * 应用大小跨度
     * @param text 文本
     * @param size 字体大小
     * @return 样式化后的文本
     */
    public static SpannableStringBuilder applySizeSpan(CharSequence text, int size) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(SpannableString.valueOf(text));

        // Text shorter than two characters stays unstyled. The single-argument AbsoluteSizeSpan
        // treats size as pixels.
        if (builder.length() > 1) {
            builder.setSpan(new AbsoluteSizeSpan(size), 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    /**
     * 将两个文本连接，并设置不同的字体大小
     * @param firstText 第一段文本
     * @param firstSize 第一段文本大小
     * @param secondText 第二段文本
     * @param secondSize 第二段文本大小
     * @return 样式化后的文本
     */
    public static SpannableStringBuilder concatWithSizes(CharSequence firstText,
                                                         int firstSize,
                                                         CharSequence secondText,
                                                         int secondSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(SpannableString.valueOf(firstText))
                .append(SpannableString.valueOf(secondText));

        if (builder.length() > 1) {
            AbsoluteSizeSpan firstSizeSpan = new AbsoluteSizeSpan(firstSize);
            AbsoluteSizeSpan secondSizeSpan = new AbsoluteSizeSpan(secondSize);

            // For firstText "99" and secondText "ab", characters 0 to 2 get firstSize and 2 to 4
            // get secondSize. An empty secondText leaves the second span with zero length.
            builder.setSpan(firstSizeSpan, 0, firstText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(secondSizeSpan, firstText.length(), builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    /**
     * 连接两个文本，并对第二段文本应用删除线
     * @param normalText 普通文本
     * @param strikethroughText 删除线文本
     * @return 样式化后的文本
     */
    public static CharSequence concatStrikethrough(CharSequence normalText,
                                                   CharSequence strikethroughText) {
        // The string concatenation produces a plain String, so any spans on the inputs are
        // dropped. The strikethrough then covers everything after normalText.
        CharSequence combined = "" + normalText + strikethroughText;

        if (combined.length() > 1) {
            SpannableString spannable = new SpannableString(combined);
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            spannable.setSpan(strikethroughSpan, normalText.length(), combined.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        }

        return combined;
    }

    /**
     * 设置文本换行，保证每行不超过指定宽度
     * @param textView 目标TextView
     * @param text 文本内容
     */
    public static void setWrappedText(TextView textView, String text) {
        // Passing 0 makes wrapTextToWidth measure the TextView itself.
        wrapTextToWidth(textView, text, 0);
    }

    /**
     * 设置文本换行，保证每行不超过指定宽度
     * @param textView 目标TextView
     * @param text 文本内容
     * @param maxWidth 最大宽度，为0则使用TextView的宽度
     */
    public static void wrapTextToWidth(TextView textView, String text, int maxWidth) {
        // Wrapping works on the cleaned text, but both early paths below set the original,
        // uncleaned text.
        String plainText = cleanText(text);
        Paint paint = textView.getPaint();
        int width = maxWidth;

        if (width == 0) {
            textView.setText(text);
            // An UNSPECIFIED measure gives the text's unconstrained width. The padding is then
            // subtracted to get the space available for content.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textView.measure(widthSpec, widthSpec);
            width = textView.getMeasuredWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        }

        int finalWidth = width;
        // A zero or negative width leaves the original text in place without wrapping.
        if (finalWidth <= 0) {
            textView.setText(text);
            return;
        }

        // Carriage returns are removed before splitting. split drops trailing empty strings, so
        // "a\n\n" gives only ["a"].
        String[] lines = plainText.replaceAll("\r", "").split("\n");
        StringBuilder result = new StringBuilder();

        for (String line : lines) {
            // 计算一行文本的总宽度
            float totalWidth = paint.measureText(line);
            if (totalWidth <= finalWidth) {
                result.append(line);
            } else {
                // 文本过长，需要逐字符处理换行
                float currentWidth = 0;
                // When a character would overflow the line, a newline is appended, i is stepped
                // back and the width is reset, so the same character is tried again at the start
                // of the next line. Measuring uses UTF-16 units one at a time.
                for (int i = 0; i != line.length(); ++i) {
                    char character = line.charAt(i);
                    float charWidth = paint.measureText(String.valueOf(character));
                    currentWidth += charWidth;

                    if (currentWidth <= finalWidth) {
                        result.append(character);
                    } else {
                        result.append("\n");
                        --i;
                        currentWidth = 0;
                    }
                }
            }
            // A newline follows every line, including the last one.
            result.append("\n");
        }

        // 删除最后多余的换行符
        if (!plainText.endsWith("\n")) {
            // The final newline is removed only when the cleaned text did not end with one. For
            // example, "ab\ncd" becomes "ab\ncd\n" and then "ab\ncd". Empty text gives "\n" and
            // then "".
            result.deleteCharAt(result.length() - 1);
        }

        textView.setText(result.toString());
    }

    /**
     * 检查字符串是否完整匹配预设的正则表达式
     * @param str 要检查的字符串
     * @return 是否匹配
     */
    public static boolean matchesPattern(String str) {
        // matches() requires the whole string to fit the pattern, not just part of it. The pattern
        // is compiled again on every call.
        Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return pattern.matcher(str).matches();
    }

    /**
     * 将数字格式化为万单位显示（简单格式）
     * @param count 数字字符串
     * @return 格式化后的字符串
     */
    public static String formatTenThousand(String count) {
        // A null, non-numeric or out-of-range string makes parseInt throw. The exception is
        // printed and "" is returned. Values below 10000, including negatives, come back exactly
        // as given.
        try {
            int num = Integer.parseInt(count);
            if (num >= 10000) {
                // For example, 25000 passes 2.5 to the decoded format. String.format without a
                // locale uses the device default, so the decimal mark can vary.
                return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), num / 10000.0);
            }
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 将数字格式化为万单位或百万单位显示（短格式）
     * @param count 数字字符串
     * @return 格式化后的字符串
     */
    public static String formatCountShort(String count) {
        try {
            int num = Integer.parseInt(count);
            // Thresholds are checked from the largest down. 1500000 takes the million branch with
            // 1.5, while 15000 passes 1.5 to the ten-thousand format.
            if (num >= 1000000) {
                return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), num / 1000000.0);
            }
            if (num >= 10000) {
                return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), num / 10000.0);
            }
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
