// Stand-in for the Baidu mobile ads SDK (com.baidu.mobads.sdk.api), which is not served.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/** Where a feed ad's video would play; for the stand-in's plain ads render() shows the ad's image colour. */
public class XNativeView extends RelativeLayout {

    private NativeResponse nativeItem;
    /**
     * Stored but never drawn here; the Baidu view draws a video progress bar.
     */
    private boolean showProgress;
    private int progressBarColor;
    private int progressBackgroundColor;
    private int progressHeightInDp;

    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse nativeItem) {
        this.nativeItem = nativeItem;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setProgressBarColor(int color) {
        this.progressBarColor = color;
    }

    public void setProgressBackgroundColor(int color) {
        this.progressBackgroundColor = color;
    }

    public void setProgressHeightInDp(int heightDp) {
        this.progressHeightInDp = heightDp;
    }

    public void render() {
        if (nativeItem == null) {
            return;
        }
        removeAllViews();
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setBackgroundColor(StandIn.IMAGE_COLOR);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
