/*
 * Native ad view inflated from yg_sdk_native_ad_style_11, with a running marquee around the ad.
 * The constructor looks up the marquee, applies the style number and a matching color set, and
 * starts it. setSkipButtonVisible stops it again. The getters map each ad role to a view ID inside
 * bannerContainer, and the icon, title and logo roles return null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.R;
import com.talratra.guang.pack.view.AdMarqueeView;

/**
 * 描述:带有跑马灯的信息流广告view
 */
public class MarqueeNativeAdView extends AdCloseStyle {

    /**
     * Looked up once in the constructor and held as a plain View; it is null if the inflated
     * layout has no adMarqueeView.
     */
    private final View adMarqueeView;

    public MarqueeNativeAdView(Context context, ViewGroup parentView, int adMarqueeStyle) {
        super(context, parentView);
        adMarqueeView = bannerContainer.findViewById(R.id.adMarqueeView);
        if (adMarqueeView != null) {
            ((AdMarqueeView) adMarqueeView).setAdMarqueeViewStyle(adMarqueeStyle);
            // Style 2 uses one repeated color, style 3 uses two three-color sets, and any other
            // style keeps the marquee's own colors.
            if (adMarqueeStyle == 2) {
                ((AdMarqueeView) adMarqueeView).setColors(new int[]{0xFFFFCC00, 0xFFFFCC00});
            } else if (adMarqueeStyle == 3) {
                ((AdMarqueeView) adMarqueeView).setMultiColors(
                        new int[]{0xFFFF639F, 0xFFF74DFF, 0xFF9471FD},
                        new int[]{0xFFA4F4AB, 0xFFF3FF32, 0xFFFFA85F}
                );
            }
            // Starts only when the view was found, after style and colors are set.
            ViewUtils.startMarquee(adMarqueeView);
        }
    }

    @Override
    public View getNativeView() {
        return bannerContainer.findViewById(R.id.close_btn);
    }
    @Override
    public ImageView getImageView() {
        return bannerContainer.findViewById(R.id.iv_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.fl_ad_img);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_11;
    }

    @NonNull
    @Override
    public View getRootView() {
        return bannerContainer.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public void setSkipButtonVisible(boolean visible) {
        super.setSkipButtonVisible(visible);
        // Stops the marquee whether the button is being shown or hidden, and after the superclass
        // has applied the visibility.
        ViewUtils.stopMarquee(adMarqueeView);
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        return bannerContainer.findViewById(R.id.fl_shake_group);
    }

    @Override
    public TextView getDescView() {
        return bannerContainer.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public void initShakeView() {
        // Each call installs a new BannerImageRender over the fl_ad_img container returned by
        // getBannerContainer.
        setAdListener(new BannerImageRender(getBannerContainer()));
    }

    @Override
    public TextView getCallToActionView() {
        return bannerContainer.findViewById(R.id.tv_ad_title);
    }

    @Override
    public ImageView getIconView() {
        // Returning null gives callers no view for this role.
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

}
