/*
 * Supplies the style 22 layout resource and maps the base class's view hooks onto it. The whole
 * bannerContainer serves as both the root view and the banner container, close_btn is the native
 * view and iv_ad_icon is the logo. The title, icon, description, call-to-action and image hooks
 * all return null, and initShakeView does nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeStyle22View extends BaseAdStyleView {

    public NativeStyle22View(Context context, ViewGroup root) {
        super(context, root);
    }

    @Override
    public View getNativeView() {
        return bannerContainer.findViewById(R.id.close_btn);
    }


    @NonNull
    @Override
    public View getRootView() {
        return bannerContainer;
    }

    /**
     * This layout exposes no title, icon, description, call-to-action or image view, so each of
     * these getters returns null.
     */
    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return (ImageView) bannerContainer.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public void initShakeView() {

    }

    @Override
    public TextView getCallToActionView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    @Override
    public ImageView getImageView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_22;
    }
}
