package com.talratra.guang.adcore.ad.loader.manager;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import unnamed.AdActivityTracker;

/**
 * The layer that {@link AdActivityTracker} puts between an ad activity's decor view and its content:
 * it passes every touch on, after telling the tracker where the touch happened.
 */
public class ProxyAdFrameLayout extends FrameLayout {

    public ProxyAdFrameLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of each gesture is recorded. Raw coordinates are relative to the
        // screen, not to this layout.
        if (ev != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            AdActivityTracker.getInstance().updateTouchPosition(ev.getRawX(), ev.getRawY());
        }
        // Always forwarded, so recording never consumes or changes the event.
        return super.dispatchTouchEvent(ev);
    }
}
