/*
 * AdCloseStyle layout for an ad item in a list, built from its own layout id and exposing only a
 * title, a close button and an image container found inside bannerContainer. The icon, image,
 * description, logo and call-to-action getters return null, so the base class gets none of those
 * views from this style. initShakeView sets a BannerImageRender on the image container as the ad
 * listener.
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
 * 首页列表
 */
public class NativeAdListView extends AdCloseStyle {

    public NativeAdListView(Context context, ViewGroup container) {
        super(context, container);
    }

    @NonNull
    @Override
    public View getRootView() {
        // The whole inherited bannerContainer serves as the root, and every other lookup searches
        // inside it.
        return bannerContainer;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getImageView() {
        return null;
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public TextView getCallToActionView() {
        return null;
    }

    @Override
    public View getNativeView() {
        // The native view reported here is the close button.
        return bannerContainer.findViewById(R.id.close_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.image_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_video_home_list_ad_item;
    }

    @Override
    public TextView getTitleView() {
        return bannerContainer.findViewById(R.id.title);
    }

    @Override
    public void initShakeView() {
        setAdListener(new BannerImageRender(getBannerContainer()));
    }

}
