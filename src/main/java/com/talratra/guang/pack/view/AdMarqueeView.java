/*
 * Paints a dashed border over the children after they draw, colouring each dash by its index plus
 * a step counter. While the view is activated, each draw advances the step and schedules another
 * draw 120 ms later, so the colours seem to run round the edge.
 */
package com.talratra.guang.pack.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame round an ad whose border lights run: the border is drawn in dashes whose colours step along
 * every frame while the view is activated. Style 2 uses one colour set ({@link #setColors}), style 3 alternates two sets ({@link #setMultiColors}).
 */
public class AdMarqueeView extends FrameLayout {
    private static final long FRAME_MS = 120L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int style;
    private int[] colors = new int[]{0xFFFFCC00, 0xFFFF6600};
    private int[] secondColors;
    private int step;

    public AdMarqueeView(Context context) {
        this(context, null);
    }

    public AdMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
    }

    public void setAdMarqueeViewStyle(int style) {
        this.style = style;
        invalidate();
    }

    public int getAdMarqueeViewStyle() {
        return style;
    }

    public void setColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors;
            // Setting a single colour set clears the second set, which ends the alternation.
            this.secondColors = null;
            invalidate();
        }
    }

    public void setMultiColors(int[] colors, int[] secondColors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors;
        }
        this.secondColors = secondColors != null && secondColors.length > 0 ? secondColors : null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Switches to the second set for every other run of colors.length steps. With 2 colours,
        // steps 0-1 use the first set, 2-3 the second, and 4-5 the first again.
        int[] set = secondColors != null && (step / colors.length) % 2 == 1 ? secondColors : colors;
        float dash = 24f;
        float inset = paint.getStrokeWidth() / 2f;
        float perimeter = 2f * (width + height);
        // The count is truncated, so a last partial dash is left unpainted. A 100 by 50 view has a
        // 300 px perimeter, giving 12 dashes that paint 288 px.
        int count = (int) (perimeter / dash);
        for (int i = 0; i < count; i++) {
            paint.setColor(set[(i + step) % set.length]);
            float from = i * dash;
            drawBorderSegment(canvas, from, Math.min(from + dash, perimeter), width, height, inset);
        }
        if (isActivated()) {
            // Once the view is no longer activated, no further redraw is scheduled and the pattern
            // rests at its last step.
            step++;
            postInvalidateDelayed(FRAME_MS);
        }
    }

    private void drawBorderSegment(Canvas canvas, float from, float to, int width, int height, float inset) {
        float[] a = pointAt(from, width, height, inset);
        float[] b = pointAt(to, width, height, inset);
        canvas.drawLine(a[0], a[1], b[0], b[1], paint);
    }

    /**
     * Maps a distance, measured clockwise from the top-left corner, onto the border: top edge,
     * then right edge down, bottom edge leftward and left edge up. On a 100 by 50 view, 120 lands
     * at (100 minus inset, 20).
     */
    private float[] pointAt(float d, int width, int height, float inset) {
        if (d <= width) {
            return new float[]{d, inset};
        }
        d -= width;
        if (d <= height) {
            return new float[]{width - inset, d};
        }
        d -= height;
        if (d <= width) {
            return new float[]{width - d, height - inset};
        }
        d -= width;
        return new float[]{inset, height - d};
    }
}
