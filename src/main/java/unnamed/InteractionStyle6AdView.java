/*
 * Maps one interstitial layout onto the view getters that AbstractBannerView expects, each one
 * returning a child looked up by id inside bannerContainer. getIconView and getImageView return
 * null, and initShakeView does nothing. setNativeDate lets the base class bind first, then fills
 * an extra small icon and two more text views.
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
 * 插屏广告样式6
 */
public class InteractionStyle6AdView extends AbstractBannerView {
    public InteractionStyle6AdView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public View getNativeView() {
        // Returns the iv_close child as the native view.
        return bannerContainer.findViewById(R.id.iv_close);
    }

    @Override
    public TextView getTextView() {
        // The countdown text view sits in the same layout as the close button.
        return bannerContainer.findViewById(R.id.sceneAdSdk_count_down_close);
    }

    @Override
    public ImageView getIconView() {
        // This layout has no icon or large image, so callers receive null here and from
        // getImageView.
        return null;
    }

    @Override
    public ImageView getImageView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        // Ad content goes into fl_empty_ad_container rather than into the root layout.
        return bannerContainer.findViewById(R.id.fl_empty_ad_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_6;
    }

    @NonNull
    @Override
    public View getRootView() {
        // The root is the bottom_container child, not the whole inflated layout.
        return bannerContainer.findViewById(R.id.bottom_container);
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
    public TextView getDescView() {
        return bannerContainer.findViewById(R.id.tv_view);
    }

    @Override
    public TextView getCallToActionView() {
        return bannerContainer.findViewById(R.id.sub_title);
    }

    @Override
    public void initShakeView() {

    }

    @Override
    public void setNativeDate(BaseNativeAd<?> nd) {
        super.setNativeDate(nd);
        if (nd != null) {
            // After the base binding, the value from nd.getDescription() is loaded through
            // ImageLoader into iv_app_icon_small using AdSdkHelper.getConfig(). title_2 is set to
            // the title and sub_title_2 to the value of getImageUrl(). When nd is null, these
            // views are left as they were.
            ImageLoader.getInstance().display(nd.getDescription(),
                    (ImageView) bannerContainer.findViewById(R.id.iv_app_icon_small),
                    AdSdkHelper.getConfig());
            ((TextView) bannerContainer.findViewById(R.id.title_2)).setText(nd.getTitle());
            ((TextView)bannerContainer.findViewById(R.id.sub_title_2)).setText(nd.getImageUrl());
        }
    }


}
