/*
 * Builds a clip path on every draw, either a centred circle as wide as the shorter side or a
 * rounded rectangle from the radii array, and lets ImageView draw inside it. The setters only
 * change the shape and redraw.
 */
package com.talratra.guang.pack.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView clipped to a circle (auto circle) or to rounded corners (one radius, or one per corner, in px).
 */
public class RoundImageView extends ImageView {
    private boolean autoCircle;
    /**
     * Four x,y radius pairs in Path's corner order: top-left, top-right, bottom-right,
     * bottom-left.
     */
    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoCircle(boolean autoCircle) {
        this.autoCircle = autoCircle;
        invalidate();
    }

    public void setCusCorner(int radius) {
        setCusCorner(radius, radius, radius, radius);
    }

    public void setCusCorner(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        // Bottom-right fills slots 4-5 before bottom-left fills 6-7 because Path takes corners
        // clockwise, not in the parameter order.
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {
            clipPath.reset();
            if (autoCircle) {
                // On a 200 by 100 view this gives a circle of radius 50 centred at (100, 50).
                clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
            } else {
                bounds.set(0, 0, width, height);
                clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
            }
            // save and restore keep the clip from applying to later drawing on the same canvas.
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
