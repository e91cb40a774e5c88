package com.talratra.guang.pack.view.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that holds an ad network's media (video) view; {@link #getContentView()} is that view (its first child), or the frame itself when empty.
 */
public class MediaViewLayout extends FrameLayout {

    public MediaViewLayout(Context context) {
        super(context);
    }

    public MediaViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getContentView() {
        // Only the first child counts. An empty frame returns itself, so callers never get null.
        return getChildCount() > 0 ? getChildAt(0) : this;
    }
}
