package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.R;

public class MarqueeNativeAdView2 extends BaseAdStyleView {

    private final View marqueeView;

    public MarqueeNativeAdView2(Context context, ViewGroup container) {
        super(context, container);
        marqueeView = rootView.findViewById(R.id.adMarqueeView);
        if (marqueeView != null) {
            ViewUtils.hideView(marqueeView);
        }
    }

    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getTagView() {
        return rootView.findViewById(R.id.iv_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_8;
    }

    @Override
    @NonNull
    public View getActionView() {
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public TextView getDescriptionView() {
        return null;
    }

    @Override
    public TextView getButtonView() {
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public TextView getDiscountView() {
        return rootView.findViewById(R.id.discount_tag);
    }

    @Override
    public void setupBannerImage() {
        renderBanner(new BannerImageRender(getBannerContainer()));
    }

    @Override
    public void setSkipButtonVisible(boolean visible) {
        super.setSkipButtonVisible(visible);
        if (visible) {
            ViewUtils.showView(marqueeView);
        } else {
            ViewUtils.hideView(marqueeView);
        }
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        return rootView.findViewById(R.id.fl_shake_group);
    }
}
