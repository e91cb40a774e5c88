// Stand-in for the CSJ (Pangle) ad SDK com.bytedance.sdk.openadsdk, which is not served.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.ads.PlainAdViews;

/** The plain material of this stand-in's ads, drawn by the shared {@link PlainAdViews}. */
final class StandInViews {

    static final String TITLE = "CSJ stand-in ad";
    static final String TEXT = "A plain ad made by the CSJ stand-in";
    static final String SOURCE = "CSJ stand-in";
    static final String BUTTON = "Open";
    static final int IMAGE_COLOR = 0xFF3F7FBF;
    static final int INTERACTION_TYPE = 3;

    private StandInViews() {
    }

    static View image(Context context) {
        return PlainAdViews.image(context, IMAGE_COLOR);
    }

    static FrameLayout card(Context context, String closeLabel, View.OnClickListener closeListener) {
        return PlainAdViews.card(context, TITLE, TEXT, IMAGE_COLOR, closeLabel, closeListener);
    }
}
