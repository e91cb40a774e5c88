/*
 * Binds the style-5 native ad layout to BaseAdStyleView. Each getter looks up a view by id inside
 * the base class's bannerContainer, and getLayoutId names the layout. Several slots map to ids
 * whose names differ from the slot: the native view is the close button, and the root and
 * description views are both tv_ad_btn.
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

public class NativeStyle5View extends BaseAdStyleView {

    public NativeStyle5View(Context context, ViewGroup adParent) {
        super(context, adParent);
    }

    @Override
    public View getNativeView() {
        return bannerContainer.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getImageView() {
        return bannerContainer.findViewById(R.id.iv_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.fl_ad_img);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_5;
    }

    @NonNull
    @Override
    public View getRootView() {
        return bannerContainer.findViewById(R.id.tv_ad_btn);
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        // Nullable because findViewById returns null when the layout has no fl_shake_group.
        return bannerContainer.findViewById(R.id.fl_shake_group);
    }

    @Override
    public TextView getTitleView() {
        return bannerContainer.findViewById(R.id.tv_ad_icon_name);
    }

    @Override
    public ImageView getLogoView() {
        return bannerContainer.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public TextView getDescView() {
        return bannerContainer.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public void initShakeView() {
        // Each call creates a new BannerImageRender over the fl_ad_img container and sets it as
        // the ad listener.
        this.setAdListener(new BannerImageRender(getBannerContainer()));
    }

    @Override
    public TextView getCallToActionView() {
        // The call-to-action slot resolves to tv_ad_title, while the title slot uses
        // tv_ad_icon_name.
        return bannerContainer.findViewById(R.id.tv_ad_title);
    }

    @Override
    public ImageView getIconView() {
        // This style has no icon view, so callers always get null.
        return null;
    }

}
