/*
 * Draws an arc whose sweep is the clamped progress times 360 degrees, starting at the top and
 * inset by half the stroke width. The colour, width and progress setters each trigger a redraw.
 * The stored animator is used here only to be cancelled on detach.
 */
package com.talratra.guang.pack.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0..1), e.g. round a close button as its countdown runs.
 * The animator set on it is cancelled when the view leaves the window.
 */
public class CircleProgressView2 extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private float process;
    private int processWidth = 4;
    private ValueAnimator animator;

    public CircleProgressView2(Context context) {
        this(context, null);
    }

    public CircleProgressView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(processWidth);
    }

    public void setProcessColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setProcessWidth(int width) {
        this.processWidth = width;
        paint.setStrokeWidth(width);
        invalidate();
    }

    public void updateProcess(float process) {
        // Clamps to 0..1, so 1.3 draws a full ring and -0.2 draws nothing.
        this.process = Math.max(0f, Math.min(1f, process));
        invalidate();
    }

    public float getProcess() {
        return process;
    }

    public void setAnimator(ValueAnimator animator) {
        this.animator = animator;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the animator and drops the reference so that it does not outlive the view's time
        // in the window.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = processWidth / 2f;
        // With a 4 px stroke on a 100 px view the oval spans 2..98, so the outer edge of the
        // stroke meets the view's edge instead of being cut off.
        arc.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(arc, -90f, 360f * process, false, paint);
    }
}
