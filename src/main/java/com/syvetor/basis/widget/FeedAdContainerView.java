package com.syvetor.basis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * The layer above a web page that holds its feed ads: each ad view is placed at the position the page
 * gives, shown or hidden as the page scrolls, and taken off again when the ad is done.
 */
public class FeedAdContainerView extends FrameLayout {

    public FeedAdContainerView(Context context) {
        super(context);
    }

    public FeedAdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedAdContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds an ad view; {@code width} &lt;= 0 means the whole width.
     */
    public void addAdView(int width, ViewGroup adView) {
        if (adView == null) {
            return;
        }
        ViewParent parent = adView.getParent();
        // Already here: adding it again would throw, so nothing changes, not even the width.
        if (parent == this) {
            return;
        }
        // A view can have only one parent, so it is taken off the old one first.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(adView);
        }
        // For example, width 300 gives a 300 px wide ad, while 0 or -1 fills the container's
        // width.
        LayoutParams params = new LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(adView, params);
    }

    /**
     * Takes an ad view off; with {@code keep} it stays in the container, hidden, to be shown again later.
     */
    public void recycleAdView(ViewGroup adView, boolean keep) {
        // Views held by another parent are left alone.
        if (adView == null || adView.getParent() != this) {
            return;
        }
        if (keep) {
            // GONE keeps the view attached, so updateAdView can show it again without re-adding
            // it.
            adView.setVisibility(View.GONE);
        } else {
            removeView(adView);
        }
    }

    /**
     * Moves an ad view to (x, y) in window coordinates and shows or hides it;
     * {@code refresh} lays it out again.
     */
    public void updateAdView(ViewGroup adView, int x, int y, boolean show, boolean refresh) {
        if (adView == null || adView.getParent() != this) {
            return;
        }
        int[] own = new int[2];
        getLocationInWindow(own);
        // The page gives window coordinates, so the container's own window position is subtracted.
        // For example, an ad at y=500 in a container at y=120 gets translationY 380.
        adView.setTranslationX(x - own[0]);
        adView.setTranslationY(y - own[1]);
        adView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (refresh) {
            // Moving by translation needs no layout pass. refresh asks for one anyway.
            adView.requestLayout();
        }
    }
}
