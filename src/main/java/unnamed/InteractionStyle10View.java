/*
 * Binds ad slots to views in an inflated interaction layout by looking up child ids in
 * bannerContainer, and pulses the bottom button with an endless scale animation. The bottom button
 * is found once, when the object is built, and is used both as the root view and as the place
 * where setNativeDate writes the ad's app name. The other getters look their view up again on
 * every call.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InteractionStyle10View extends AbstractBannerView {
    /**
     * Field initializers run after the super constructor, so AbstractBannerView's constructor must
     * already have filled bannerContainer for this lookup to find the button.
     */
    private final TextView bottomButton = ((TextView) this.bannerContainer.findViewById(R.id.bottom_btn));


    @NonNull
    @Override
    public View getRootView() {
        return bottomButton;
    }

    public InteractionStyle10View(Context context, ViewGroup container) {
        super(context, container);
        // Scales between 90% and 105% of the button's size around its centre, with a pivot of 0.5
        // in each axis relative to the view itself.
        ScaleAnimation scaleAnimation = new ScaleAnimation(.9F, 1.05F, .9F, 1.05F, Animation.RELATIVE_TO_SELF, .5F,
                Animation.RELATIVE_TO_SELF, .5f);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        // -1 equals Animation.INFINITE; with REVERSE each 200 ms pass alternates growing and
        // shrinking, so one full pulse takes 400 ms.
        scaleAnimation.setRepeatCount(-1);

        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        scaleAnimation.setDuration(200L);
        bottomButton.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    @Override
    public View getNativeView() {
        return this.bannerContainer.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getImageView() {
        return this.bannerContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getTextView() {
        return this.bannerContainer.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return this.bannerContainer.findViewById(R.id.advanced_view_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_10;
    }

    @Override
    public TextView getTitleView() {
        return this.bannerContainer.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public ImageView getLogoView() {
        return this.bannerContainer.findViewById(R.id.ad_icon);
    }

    /**
     * The description slot maps to default_btn and the call-to-action slot below maps to
     * ad_subtitle, so these ids do not follow the method names.
     */
    @Override
    public TextView getDescView() {
        return this.bannerContainer.findViewById(R.id.default_btn);
    }

    @Override
    public TextView getCallToActionView() {
        return this.bannerContainer.findViewById(R.id.ad_subtitle);
    }

    /**
     * This layout has no icon slot, so callers get null here.
     */
    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> baseNativeAd) {
        super.setNativeDate(baseNativeAd);
        // A null ad still goes to the base class, but the button text stays unchanged.
        if (baseNativeAd != null) bottomButton.setText(baseNativeAd.getAppName2());
    }

    @Override
    public int getImageStyle() {
        return 1;
    }
}
