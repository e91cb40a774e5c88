/*
 * Changes the Paint of a given TextView in place to draw strikethrough, fake bold or an extra
 * stroke that thickens glyphs. The fixed-width methods pass 1 to 4 to applyStrokeWidth.
 */
package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * 文本画笔辅助类
 * <p>
 * 提供便捷的TextPaint设置方法
 */
public class TextPaintHelper {

    
    public static void applyStrikeThrough(TextView target) {
        // setFlags replaces every existing paint flag, so flags set earlier, such as underline,
        // are cleared and only strikethrough and anti-alias remain.
        target.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    
    public static void enableFakeBold(TextView target) {
        target.getPaint().setFakeBoldText(true);
    }

    
    public static void disableFakeBold(TextView target) {
        target.getPaint().setFakeBoldText(false);
    }

    
    public static void applyStrokeWidth1(TextView target) {
        applyStrokeWidth(target, 1);
    }

    
    public static void applyStrokeWidth2(TextView target) {
        applyStrokeWidth(target, 2);
    }

    
    public static void applyStrokeWidth3(TextView target) {
        applyStrokeWidth(target, 3);
    }

    
    public static void applyStrokeWidth4(TextView target) {
        applyStrokeWidth(target, 4);
    }

    
    public static void applyStrokeWidth(TextView target, int width) {
        // Negative widths clamp to zero, for example -3 becomes 0.
        width = width < 0 ? 0 : width;
        // With FILL_AND_STROKE, the stroke is drawn around the filled glyph, so a width of 2 makes
        // the text visibly heavier.
        target.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        target.getPaint().setStrokeWidth((float) width);
    }

    
    public static void resetStroke(TextView target) {
        // Keeps the stroked style but sets width 0, which has the same effect as
        // applyStrokeWidth(target, 0).
        target.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        target.getPaint().setStrokeWidth((float) 0);
    }
}
