/*
 * Binds the style-13 native ad layout, where only a title and a single image holder are looked up
 * in bannerContainer. The icon, image, description, call-to-action and native-view slots all
 * return null. The image holder also serves as the root view and as the target of the
 * BannerImageRender that initShakeView installs.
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
 * Desc: 原生广告样式 13 的控件绑定
 */
public class NewsStyle13View extends AdCloseStyle {
    
    public NewsStyle13View(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return (TextView) bannerContainer.findViewById(R.id.news_title);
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
    public TextView getCallToActionView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) bannerContainer.findViewById(R.id.news_single_img);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_13;
    }

    @Override
    public View getNativeView() {
        // No close view is bound in this style, unlike styles 2 and 20, which return close_btn.
        return null;
    }

    @NonNull
    @Override
    public View getRootView() {
        // The root is the news_single_img holder rather than the inflated container.
        return getBannerContainer();
    }

    @Override
    public void initShakeView() {
        setAdListener(new BannerImageRender(getBannerContainer()));
    }
}
