/*
 * Binds one native ad layout's widgets by resource id and hands each one to the base style view:
 * title, button, tag, close, discount, banner image area and shake area, with null for logo, icon
 * and description. A marquee view is looked up once in the constructor and starts hidden. After
 * that it is shown or hidden whenever the skip button is. Every other getter runs findViewById on
 * bannerContainer on each call rather than caching the result.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.R;

public class MarqueeNativeStyle8View extends BaseAdStyleView {

    /**
     * Looked up once at construction and never reassigned; it holds null when the layout has no
     * view with this id.
     */
    private final View marqueeView;

    public MarqueeNativeStyle8View(Context context, ViewGroup container) {
        super(context, container);
        // This runs after super(...), so it reads bannerContainer as the superclass constructor
        // left it.
        marqueeView = bannerContainer.findViewById(R.id.adMarqueeView);
        // The marquee starts hidden, and the null check lets a layout without it still construct.
        if (marqueeView != null) {
            ViewUtils.hideView(marqueeView);
        }
    }

    @Override
    public View getCloseView() {
        return bannerContainer.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getTagView() {
        return bannerContainer.findViewById(R.id.iv_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.fl_ad_img);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_8;
    }

    @Override
    @NonNull
    public View getActionView() {
        // Returns the same view as getButtonView, so the button text view also serves as the
        // action target.
        return bannerContainer.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public ImageView getLogoView() {
        // This style has no logo slot, so callers receive null here and from the icon and
        // description getters.
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return bannerContainer.findViewById(R.id.tv_ad_title);
    }

    @Override
    public TextView getDescriptionView() {
        return null;
    }

    @Override
    public TextView getButtonView() {
        return bannerContainer.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public TextView getDiscountView() {
        return bannerContainer.findViewById(R.id.discount_tag);
    }

    @Override
    public void setupBannerImage() {
        // The image area from getBannerContainer is wrapped in a BannerImageRender built without a
        // size argument, then given to renderBanner.
        renderBanner(new BannerImageRender(getBannerContainer()));
    }

    @Override
    public void setSkipButtonVisible(boolean visible) {
        // The base handling runs first, then the marquee follows the same flag, so true shows both
        // and false hides both.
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
        // findViewById returns null when the id is absent, which is why this getter is @Nullable.
        return bannerContainer.findViewById(R.id.fl_shake_group);
    }
}
