/*
 * Supplies the views for native ad style 19 to BaseAdStyleView: the layout resource, a title view
 * and an image view found inside the inherited bannerContainer, and an inner frame used as the
 * banner container. The description, call-to-action, icon, logo and native views return null, so
 * this style offers none of them. initShakeView wraps that inner frame in a BannerImageRender with
 * a dimension-based corner radius and registers it as the ad listener.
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
 * 第19种原生广告样式
 *
 */
public class NativeAdStyle19View extends BaseAdStyleView {

    public NativeAdStyle19View(Context context, ViewGroup parent) {
        super(context, parent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_19;
    }

    @Override
    @NonNull
    public View getRootView() {
        // The root is the bannerContainer field itself, whereas getBannerContainer returns the
        // fl_ad_img child found inside it.
        return bannerContainer;
    }

    @Override
    public TextView getTitleView() {
        return bannerContainer.findViewById(R.id.tv_ad_title);
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public TextView getCallToActionView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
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
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public View getNativeView() {
        return null;
    }

    @Override
    public void initShakeView() {
        int radius = getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner);
        BannerImageRender shakeAnimator = new BannerImageRender(getBannerContainer(), radius);
        setAdListener(shakeAnimator);
    }

}
