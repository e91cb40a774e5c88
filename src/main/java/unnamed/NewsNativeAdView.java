/*
 * Binds another native ad layout by resource id: close, tag, title and a single-image area, with
 * null for icon, description and button. The whole root container is returned as the action view.
 * The banner image is rendered with an extra pixel size read from a dimension resource.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NewsNativeAdView extends BaseAdStyleView {

    public NewsNativeAdView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public View getCloseView() {
        return bannerContainer.findViewById(R.id.iv_btn);
    }

    @Override
    public ImageView getTagView() {
        return bannerContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.news_single_img);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_16;
    }

    @Override
    @NonNull
    public View getActionView() {
        // Returns the root container itself, so the action view covers the whole ad rather than
        // one child widget.
        return bannerContainer;
    }

    @Override
    public void setupBannerImage() {
        // getDimensionPixelSize converts the dimension resource to whole pixels for the current
        // display before it is passed as the second argument to BannerImageRender.
        renderBanner(new BannerImageRender(getBannerContainer(), bannerContainer.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner)));
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return bannerContainer.findViewById(R.id.news_title);
    }

    @Override
    public TextView getDescriptionView() {
        return null;
    }

    @Override
    public TextView getButtonView() {
        // There is no separate button view here; the action role goes to the whole container
        // instead.
        return null;
    }
}
