/*
 * Supplies an ad style view that uses layout yg_sdk_native_ad_style_26 and renders the ad as an
 * image inside the news_single_img view, found within the inherited bannerContainer root.
 * initShakeView attaches a BannerImageRender to that inner container together with the style's
 * corner dimension. The icon, native, image, title, description and call-to-action getters all
 * return null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NewsSingleImageAdView extends BaseAdStyleView {

    public NewsSingleImageAdView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public ViewGroup getBannerContainer() {
        // The view is looked up again on every call rather than cached.
        return (ViewGroup) bannerContainer.findViewById(R.id.news_single_img);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_26;
    }

    @NonNull
    @Override
    public View getRootView() {
        return bannerContainer;
    }

    @Override
    public void initShakeView() {
        // getDimensionPixelSize turns the corner dimension into whole pixels before it reaches the
        // renderer.
        setAdListener(new BannerImageRender(getBannerContainer(), bannerContainer.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner)));
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public View getNativeView() {
        return null;
    }

    @Override
    public ImageView getImageView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public TextView getCallToActionView() {
        return null;
    }

}
