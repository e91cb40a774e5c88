/*
 * Base for native ad views that have a close control. After the parent's setNativeDate binds the
 * ad, the view from getNativeView is shown and wired to a handler. The handler detaches the ad
 * container, notifies the ad's listener and reports the click to analytics. Subclasses whose
 * getNativeView returns null get no close handling.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 有关闭按钮的处理
 *
 *
 */
public abstract class AdCloseStyle extends NativeAdView {

    public AdCloseStyle(Context context, ViewGroup bannerContainer) {
        super(context, bannerContainer);
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> ad) {
        super.setNativeDate(ad);
        final View close = getNativeView();
        // The close view is shown and wired only when both the ad and the close view exist;
        // otherwise both are left untouched.
        if (ad != null && close != null) {
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(v -> this.onCloseClicked(ad, v));
        }
    }

    @SensorsDataInstrumented
    private void onCloseClicked(BaseNativeAd<?> ad, View close) {
        // The container's parent is removed as well, but only when its class name equals one of
        // the decoded names. Any failure there is swallowed so the container itself is still
        // removed below.
        final ViewGroup bannerContainer = (ViewGroup) this.bannerContainer.getParent();
        if (bannerContainer != null) {
            try {
                String lsName = bannerContainer.getClass().getName();
                if (StringDecoder.decode(new byte[] {},
                        new byte[] {}).equals(lsName) ||
                        StringDecoder.decode(new byte[] {}, new byte[] {}).equals(lsName) ||
                        StringDecoder.decode(new byte[] {},
                                new byte[] {}).equals(lsName) ||
                        StringDecoder.decode(new byte[] {}, new byte[] {}).equals(lsName)) {
                    ViewUtils.removeView(bannerContainer);
                }
            } catch (Exception e1) {

            }
        }
        try {
            ViewUtils.removeView(this.bannerContainer);
        } catch (Exception e2) {

        }
        // The ad cannot be null here, because the handler is only installed for a non-null ad.
        AdLoaderListener listener = ad.getListener();
        if (listener != null) {
            listener.onAdClosed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(close);
    }

}
