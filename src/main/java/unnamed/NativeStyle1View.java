/*
 * Binds native ad style 1 to its layout: getLayoutId names the layout, and most getters look up a
 * child by id inside bannerContainer. findViewById returns null if the id is absent, so the
 * getters are only useful once the layout is in that container.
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

public class NativeStyle1View extends AdCloseStyle {

    @Override
    public View getNativeView() {
        // The close button serves as the native view.
        return bannerContainer.findViewById(R.id.close_btn);
    }

    public NativeStyle1View(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public ImageView getImageView() {
        return bannerContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.advanced_view_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_1;
    }

    @NonNull
    @Override
    public View getRootView() {
        // The root view is the same view getDescView returns, the default_btn child.
        return getDescView();
    }

    @Override
    public TextView getTitleView2() {
        // The second title slot is the discount_tag view.
        return bannerContainer.findViewById(R.id.discount_tag);
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        return bannerContainer.findViewById(R.id.fl_shake_group);
    }

    @Override
    public TextView getTitleView() {
        return bannerContainer.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public ImageView getIconView() {
        return bannerContainer.findViewById(R.id.ad_icon);
    }

    @Override
    public ImageView getLogoView() {
        // This style has no logo view, so callers must handle null.
        return null;
    }

    @Override
    public TextView getDescView() {
        return bannerContainer.findViewById(R.id.default_btn);
    }

    @Override
    public void initShakeView() {
        // The listener wraps the advanced_view_container group from getBannerContainer(), not
        // bannerContainer itself.
        setAdListener(new BannerImageRender(getBannerContainer()));
    }

    @Override
    public TextView getCallToActionView() {
        return bannerContainer.findViewById(R.id.ad_subtitle);
    }
}
