/*
 * Maps one banner layout's child views onto the AbstractBannerView slots. Each getter looks its
 * view up by id inside bannerContainer on every call. The subtitle, logo and text slots return
 * null. initShakeView wraps the image area in a BannerImageRender and registers it as the ad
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

public class InteractionStyle14View extends AbstractBannerView {

    public InteractionStyle14View(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_14;
    }

    @Override
    public View getNativeView() {
        return bannerContainer.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getIconView() {
        return bannerContainer.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public TextView getTitleView() {
        return bannerContainer.findViewById(R.id.news_title);
    }
    @Override
    public TextView getSubtitleView() {
        return null;
    }

    @Override
    public TextView getDescView() {
        return bannerContainer.findViewById(R.id.news_info);
    }

    @Override
    public ViewGroup getBannerContainer() {
        // The field bannerContainer is the root that every getter searches; this method instead
        // returns a child of it, which initShakeView hands to the renderer.
        return bannerContainer.findViewById(R.id.news_single_img);
    }

    @NonNull
    @Override
    public View getRootView() {
        // The root view is the same call-to-action view that getCallToActionView returns, not the
        // layout root.
        return getCallToActionView();
    }

    @Override
    public TextView getCallToActionView() {
        return bannerContainer.findViewById(R.id.default_btn);
    }

    @Override
    public ImageView getImageView() {
        return bannerContainer.findViewById(R.id.ad_tag);
    }
    @Override
    public void initShakeView() {
        int cornerSize = bannerContainer.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner);
        BannerImageRender imageRender = new BannerImageRender(getBannerContainer(), cornerSize, cornerSize, 0, 0);
        imageRender.setImageStyle(1);
        setAdListener(imageRender);
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public TextView getTextView() {
        return null;
    }
}
