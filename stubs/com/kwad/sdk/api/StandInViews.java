// Stand-in for the Kuaishou ad SDK com.kwad.sdk, which is not served.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.ads.PlainAdViews;

/** The plain material of this stand-in's ads, drawn by the shared {@link PlainAdViews}. */
final class StandInViews {

    static final String TITLE = "Kuaishou stand-in ad";
    static final String TEXT = "A plain ad made by the Kuaishou stand-in";
    static final String SOURCE = "Kuaishou stand-in";
    static final String ACTION = "Open";
    static final int IMAGE_COLOR = 0xFFE0603A;
    /** Interaction type of the plain ads: opens a page (neither a download nor a video). */
    static final int INTERACTION_TYPE = 2;
    /** The stand-in's fixed bid price, in cents per mille. */
    static final int ECPM = 1000;

    private StandInViews() {
    }

    static View image(Context context) {
        return PlainAdViews.image(context, IMAGE_COLOR);
    }

    static FrameLayout card(Context context, String closeLabel, View.OnClickListener closeListener) {
        return PlainAdViews.card(context, TITLE, TEXT, IMAGE_COLOR, closeLabel, closeListener);
    }
}
