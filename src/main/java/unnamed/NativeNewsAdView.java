/*
 * Maps the views of a news-style native ad layout onto the getters of AdCloseStyle, each finding
 * its view by id inside the bannerContainer field. It supplies the layout resource and returns
 * null for the icon and description views. initShakeView installs a BannerImageRender on the child
 * image container returned by getBannerContainer, not on the outer field.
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
 * 新闻类样式
 */
public class NativeNewsAdView extends AdCloseStyle {

    public NativeNewsAdView(Context context, ViewGroup bannerContainer) {
        super(context, bannerContainer);
    }

    @NonNull
    @Override
    public View getRootView() {
        // The root is the same view getTitleView returns, the news_info text view.
        return getTitleView();
    }

    @Override
    public void initShakeView() {
        setAdListener(new BannerImageRender(getBannerContainer()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_3;
    }

    @Override
    public ImageView getIconView() {
        // This style has no icon or description view, so callers get null.
        return null;
    }

    @Override
    public TextView getTitleView() {
        return bannerContainer.findViewById(R.id.news_info);
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public TextView getCallToActionView() {
        return bannerContainer.findViewById(R.id.news_title);
    }

    @Override
    public ImageView getImageView() {
        return bannerContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.news_single_img);
    }

    @Override
    public View getNativeView() {
        return bannerContainer.findViewById(R.id.close_btn);
    }
}
