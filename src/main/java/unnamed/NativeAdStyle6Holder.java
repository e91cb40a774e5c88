/*
 * Binds the style-6 native ad layout by mapping each AdCloseStyle view accessor to a view id
 * looked up in bannerContainer. initShakeView installs a BannerImageRender on the fl_ad_img
 * container as the ad listener. The accessors return whatever view the id resolves to, and
 * getRootView reuses the description accessor.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeAdStyle6Holder extends AdCloseStyle {
    public NativeAdStyle6Holder(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_6;
    }


    @Override
    public TextView getTitleView() {
        return bannerContainer.findViewById(R.id.ad_title);
    }

    @Override
    public TextView getDescView() {
        // The description accessor resolves id btn, while the call-to-action accessor below
        // resolves des_tv.
        return bannerContainer.findViewById(R.id.btn);
    }

    @Override
    public TextView getCallToActionView() {
        return bannerContainer.findViewById(R.id.des_tv);
    }

    @Override
    public ImageView getLogoView() {
        return bannerContainer.findViewById(R.id.icon_img);
    }

    @Override
    public ImageView getImageView() {
        // The image accessor resolves the ad_tag view, and the native view below is the close_btn
        // view.
        return bannerContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public View getNativeView() {
        return bannerContainer.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getIconView() {
        // This layout supplies no icon view, so callers receive null and must handle it.
        return null;
    }

    @Override
    public void initShakeView() {
        BannerImageRender bannerImageRender = new BannerImageRender(getBannerContainer());
        setAdListener(bannerImageRender);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.fl_ad_img);
    }

    @NonNull
    @Override
    public View getRootView() {
        // The root view is the view with id btn, obtained through getDescView.
        return getDescView();
    }
}
