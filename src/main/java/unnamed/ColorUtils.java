package unnamed;

import android.graphics.Color;

import androidx.annotation.ColorInt;

/**
 * 颜色处理
 */
public class ColorUtils {

    public static String formatColor(@ColorInt int color) {
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), color);
    }

    /**
     * Set the alpha of a color to {@code alpha} times 0xFF.
     *
     * @param color The color.
     * @param alpha The factor applied to 0xFF.
     */
    public static int withAlpha(@ColorInt int color, float alpha) {
        return applyAlpha(color, alpha, true);
    }

    /**
     * Blends between two colors by a given ratio.
     *
     * @param c1    the first color.
     * @param c2    the second color.
     * @param ratio the ratio between the colors. 0.0 means c1 and 1.0 means c2.
     * @return the blended color.
     */
    public static int blendColors(@ColorInt int c1, @ColorInt int c2, float ratio) {
        final float r = StreamCloser.clamp(ratio, 0f, 1f);
        int a1 = Color.alpha(c1);
        int a = (int) ((Color.alpha(c2) - a1) * r) + a1;
        int r1 = Color.red(c1);
        int rVal = (int) ((Color.red(c2) - r1) * r) + r1;
        int g1 = Color.green(c1);
        int g = (int) ((Color.green(c2) - g1) * r) + g1;
        int b1 = Color.blue(c1);
        return Color.argb(a, rVal, g, (int) ((Color.blue(c2) - b1) * r) + b1);
    }

    /**
     * Replace the alpha of {@code color} with {@code alpha} times a base alpha.
     * The base is 0xFF if {@code fullAlpha} is true, otherwise the color's own alpha.
     *
     * @param color     The color whose alpha should be altered
     * @param alpha     The factor applied to the base alpha
     * @param fullAlpha whether 0xFF is used as the base instead of the color's alpha
     */
    public static int applyAlpha(@ColorInt int color, float alpha, boolean fullAlpha) {
        int alphaBytes = fullAlpha ? 0xFF : color >> 24 & 0xFF;
        color &= 0x00FFFFFF;
        color |= (int) (alphaBytes * alpha) << 24;
        return color;
    }
}
