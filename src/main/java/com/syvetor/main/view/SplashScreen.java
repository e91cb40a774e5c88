package com.syvetor.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The splash view of the main screen; the event-bus index lists it as a subscriber. */
public class SplashScreen extends FrameLayout {

    /**
     * Both constructors are kept so the view can be built in code and also inflated from a layout.
     */
    public SplashScreen(Context context) {
        super(context);
    }

    public SplashScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
