/*
 * AdCloseStyle variant bound to a second native ad layout, looking up its views inside the
 * inherited bannerContainer: a close button, an ad tag image, a title, a description view and an
 * advanced view container. Icon, logo and call-to-action getters return null. initShakeView sets a
 * BannerImageRender on the advanced view container as the ad listener.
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
 * 广告视图
 */
public class NativeAdStyle2View extends AdCloseStyle {

    public NativeAdStyle2View(Context context, ViewGroup container) {
        super(context, container);
        throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public View getNativeView() {
        return bannerContainer.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getImageView() {
        // The image view handed to the base class is the element with the ad tag id.
        return bannerContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.advanced_view_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_2;
    }

    @NonNull
    @Override
    public View getRootView() {
        // Unlike the list style, the root reported here is the description view with the
        // default_btn id, not bannerContainer itself; @NonNull holds only while that id exists in
        // the layout.
        return getDescView();
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        // Title comes from the default ad title id in this layout.
        return bannerContainer.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public TextView getCallToActionView() {
        return null;
    }


    @Override
    public TextView getDescView() {
        return bannerContainer.findViewById(R.id.default_btn);
    }

    @Override
    public void initShakeView() {
        setAdListener(new BannerImageRender(getBannerContainer()));
    }

}
