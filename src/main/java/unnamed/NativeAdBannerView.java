/*
 * Native ad style for a layout without a main image. It hands AdCloseStyle the views it needs by
 * looking each one up by id inside bannerContainer. Every lookup returns null if the container
 * holds no view with that id.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

/**
 * 广告没有 banner 的 style的的支持
 *
 */
public class NativeAdBannerView extends AdCloseStyle {

    public NativeAdBannerView(Context context, ViewGroup bannerContainer) {
        super(context, bannerContainer);
    }

    /**
     * The native view is the close_btn view, not the whole container.
     */
    @Override
    public View getNativeView() {
        return bannerContainer.findViewById(R.id.close_btn);
    }


    @Override
    public ImageView getIconView() {
        // The icon slot maps to the ad_tag view, while getLogoView maps to the icon view.
        return bannerContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_no_banner;
    }

    @NonNull
    @Override
    public View getRootView() {
        // The root is the same view getDescView returns, the one with id btn.
        return getDescView();
    }

    @Override
    public TextView getTitleView() {
        return bannerContainer.findViewById(R.id.title);
    }

    @Override
    public ImageView getLogoView() {
        return bannerContainer.findViewById(R.id.icon);
    }

    @Override
    public ImageView getImageView() {
        // This style supplies no image view, so callers receive null.
        return null;
    }

    @Override
    public TextView getDescView() {
        return bannerContainer.findViewById(R.id.btn);
    }

    @Override
    public TextView getCallToActionView() {
        // The call-to-action slot maps to the sub_title view.
        return bannerContainer.findViewById(R.id.sub_title);
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> reportAd) {
        // Only forwards to the base class.
        super.setNativeDate(reportAd);
    }


    @Override
    public void initShakeView() {

    }
}
