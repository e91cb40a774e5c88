/*
 * Native ad holder for style 24 that gives AdCloseStyle its layout id and exposes only the root
 * container and the icon image. Every other view getter returns null, so callers must treat those
 * parts as absent for this style.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeAdStyle24Holder extends AdCloseStyle {
    public NativeAdStyle24Holder(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_24;
    }


    @NonNull
    @Override
    public View getRootView() {
        return bannerContainer;
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        // Looks the icon up in bannerContainer on each call, so it returns null if the inflated
        // layout has no R.id.iv_ad_icon.
        return bannerContainer.findViewById(R.id.iv_ad_icon);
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
    public ImageView getNativeView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return null;
    }

    @Override
    public ImageView getImageView() {
        return null;
    }

    @Override
    public TextView getCallToActionView() {
        return null;
    }

    @Override
    public void release() {

    }
}
