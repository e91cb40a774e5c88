/*
 * Binds the style-20 native ad layout for AdCloseStyle. Only the banner image holder, the
 * close_btn view, the logo and the root are looked up by id in bannerContainer. The icon, image,
 * title, description and call-to-action slots return null. initShakeView attaches a
 * BannerImageRender to the banner holder, with a corner radius read from resources.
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
 * 原生广告样式 20 的控件绑定
 */
public class NativeStyle20AdView extends AdCloseStyle {
    public NativeStyle20AdView(Context context, ViewGroup container) {
        super(context, container);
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

    @Override
    public ViewGroup getBannerContainer() {
        // Looked up on every call; the cast requires news_single_img to be a ViewGroup in this
        // layout.
        return (ViewGroup) bannerContainer.findViewById(R.id.news_single_img);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_20;
    }

    @Override
    public View getNativeView() {
        return bannerContainer.findViewById(R.id.close_btn);
    }

    @NonNull
    @Override
    public View getRootView() {
        // The root is the inflated container itself, unlike style 2, which returns its description
        // view.
        return bannerContainer;
    }

    @Override
    public void initShakeView() {
        // The corner radius in pixels comes from the style-15 dimension resource.
        setAdListener(new BannerImageRender(getBannerContainer(), getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner)));
    }

    @Override
    public ImageView getLogoView() {
        return (ImageView)  bannerContainer.findViewById(R.id.iv_ad_icon);
    }
}
