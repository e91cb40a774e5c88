/*
 * Supplies the layout and child-view lookups for one native ad style, all found inside
 * bannerContainer; the native, icon and image views return null. initShakeView attaches a
 * BannerImageRender to the banner area, using a corner radius taken from a dimension resource.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeAdStyle15View extends AdCloseStyle {

    public NativeAdStyle15View(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.news_single_img);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_15;
    }

    @Override
    public TextView getTitleView() {
        return bannerContainer.findViewById(R.id.news_title);
    }

    /**
     * The description comes from tv_btn and the call to action from news_info, and getRootView
     * returns this same description view.
     */
    @Override
    public TextView getDescView() {
        return bannerContainer.findViewById(R.id.tv_btn);
    }

    @Override
    public TextView getCallToActionView() {
        return bannerContainer.findViewById(R.id.news_info);
    }

    @NonNull
    @Override
    public View getRootView() {
        return getDescView();
    }

    @Override
    public View getNativeView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getImageView() {
        return null;
    }

    @Override
    public void initShakeView() {
        Context context = getContext();
        setAdListener(new BannerImageRender(getBannerContainer(), context.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner)));
    }
}
