/*
 * Supplies a base ad style view with the pieces of one native ad layout. getLayoutId names the
 * layout resource, and each view getter looks its view up by id inside bannerContainer. The icon,
 * title, description and image getters return null. initShakeView attaches a BannerImageRender to
 * the view found as the banner container.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NewsNativeAdHolder extends BaseAdStyleView {

    public NewsNativeAdHolder(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public View getNativeView() {
        // The view returned as the native view is the one with id close_btn, and findViewById
        // gives null if bannerContainer has no such child.
        return bannerContainer.findViewById(R.id.close_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.news_single_img);
    }


    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public TextView getCallToActionView() {
        return bannerContainer.findViewById(R.id.news_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_23;
    }

    @NonNull
    @Override
    public View getRootView() {
        return bannerContainer;
    }

    @Override
    public void initShakeView() {
        setAdListener(new BannerImageRender(getBannerContainer(), true));
    }

    @Override
    public ImageView getImageView() {
        return null;
    }
}
