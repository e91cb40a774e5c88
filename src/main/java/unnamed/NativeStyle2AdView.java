/*
 * Binds the style-2 native ad layout, looking up each view by id in bannerContainer on every call.
 * The title, second title, description, image, call-to-action, logo, shake group and close button
 * each map to a layout id. Only the icon slot returns null. initShakeView wraps the advanced view
 * container in a BannerImageRender that has no corner radius.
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

/**
 * 原生广告样式 2 的控件绑定
 */

public class NativeStyle2AdView extends AdCloseStyle {

    public NativeStyle2AdView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public TextView getTitleView() {
        return (TextView) bannerContainer.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public TextView getDescView() {
        // The description maps to default_btn, and getRootView also returns this view.
        return (TextView) bannerContainer.findViewById(R.id.default_btn);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getImageView() {
        // The image slot is the ad_tag view, while getLogoView uses ad_icon.
        return (ImageView) bannerContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getCallToActionView() {
        // Call-to-action text goes to the ad_subtitle view.
        return (TextView) bannerContainer.findViewById(R.id.ad_subtitle);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) bannerContainer.findViewById(R.id.advanced_view_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_2;
    }

    @Override
    public View getNativeView() {
        return bannerContainer.findViewById(R.id.close_btn);
    }

    @NonNull
    @Override
    public View getRootView() {
        // The root is the default_btn view found in the layout, not the inflated container.
        return getDescView();
    }

    @Override
    public ImageView getLogoView() {
        return (ImageView) bannerContainer.findViewById(R.id.ad_icon);
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        // Shake effects get their own holder here; the style-13 and style-20 views do not override
        // this.
        return (ViewGroup) bannerContainer.findViewById(R.id.fl_shake_group);
    }

    @Override
    public void initShakeView() {
        setAdListener(new BannerImageRender(getBannerContainer()));
    }

    @Override
    public TextView getTitleView2() {
        // The second title line is the discount_tag view.
        return (TextView) bannerContainer.findViewById(R.id.discount_tag);
    }
}
