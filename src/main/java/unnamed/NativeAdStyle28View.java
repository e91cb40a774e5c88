/*
 * A native ad style that supplies its own layout resource and maps each ad slot to a child view,
 * looked up by id inside bannerContainer. Each getter searches again on every call and returns
 * null when the id is absent. The constructor configures the optional marquee view, show starts
 * its animation after the base class has shown the ad, and release has nothing of its own to free.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;
import com.talratra.guang.pack.view.AdMarqueeView;

public class NativeAdStyle28View extends AdCloseStyle {

    /**
     * Null when the layout has no adMarqueeView, so it is null-checked before the cast.
     */
    private final View marqueeView;

    public NativeAdStyle28View(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);

        // bannerContainer is set up by the superclass constructor, so this lookup must come after
        // super.
        marqueeView = bannerContainer.findViewById(R.id.adMarqueeView);
        if (marqueeView != null) {
            ((AdMarqueeView)marqueeView).setAdMarqueeViewStyle(3);

            ((AdMarqueeView)marqueeView).setMultiColors(
                    new int[] {-12919553, -569857, -11927743},
                    new int[] {-42663, -786638, -11796484});
        }
    }

    @Override
    public View getNativeView() {
        return bannerContainer.findViewById(R.id.close_btn);
    }

    @NonNull
    @Override
    public View getRootView() {
        return bannerContainer.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public TextView getDescView() {
        return bannerContainer.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public ImageView getImageView() {
        return bannerContainer.findViewById(R.id.tv_ad_icon);
    }

    @Override
    public TextView getCallToActionView() {
        return bannerContainer.findViewById(R.id.tv_ad_title);
    }

    @Override
    public TextView getTitleView() {
        return bannerContainer.findViewById(R.id.tv_ad_desc);
    }

    @Override
    public ImageView getIconView() {
        return bannerContainer.findViewById(R.id.iv_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.fl_ad_img);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_28;
    }

    @Override
    public void show(boolean closeEnabled) {
        // The base show runs first, so the marquee animation starts only after the ad is shown.
        super.show(closeEnabled);

        ViewAnimUtil.init(marqueeView);
    }

    @Override
    public ImageView getLogoView() {
        // This style has no logo view, so callers must handle null.
        return null;
    }

    /**
     * Nothing extra is held besides the views that the base class manages, so there is nothing to
     * free.
     */
    @Override
    public void release() {}
}
