package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.talratra.guang.R;

/**
 * Native styles 21 / 22: the banner with a running marquee frame of MarqueeNativeAdView in layout
 * yg_sdk_native_ad_style_9; the marquee style (3 or 2) picks the frame's colours.
 */
public class MarqueeBannerAdView extends MarqueeNativeAdView {

    /**
     * marqueeStyle is passed up unchanged. Only the layout differs from the parent view.
     */
    public MarqueeBannerAdView(Context context, ViewGroup parent, int marqueeStyle) {
        super(context, parent, marqueeStyle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_9;
    }
}
