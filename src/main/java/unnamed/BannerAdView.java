/*
 * Banner ad style on top of AdCloseStyle that uses the layout yg_sdk_native_ad_style_locker2. Each
 * accessor looks up its view by id inside the inherited bannerContainer, so the ids must exist in
 * that layout, or the lookup yields null. getRootView returns the same view as getDescView (id
 * btn). getIconView always returns null, so callers must handle a missing icon.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class BannerAdView extends AdCloseStyle {

    public BannerAdView(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public View getNativeView() {
        // Returns the view with id close_btn.
        return bannerContainer.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getImageView() {
        return bannerContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.banner_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_locker2;
    }

    @NonNull
    @Override
    public View getRootView() {
        return getDescView();
    }

    @Override
    public TextView getTitleView() {
        return bannerContainer.findViewById(R.id.title);
    }

    @Override
    public ImageView getLogoView() {
        return bannerContainer.findViewById(R.id.icon);
    }


    @Override
    public TextView getDescView() {
        // Returns the view with id btn. getRootView shares this result.
        return bannerContainer.findViewById(R.id.btn);
    }

    @Override
    public void initShakeView() {
        // The listener renders into the banner_container view, so the layout must already be
        // inflated when this runs.
        setAdListener(new BannerImageRender(getBannerContainer()));
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getCallToActionView() {
        return bannerContainer.findViewById(R.id.des);
    }
}
