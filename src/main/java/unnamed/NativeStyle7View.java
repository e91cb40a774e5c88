/*
 * Maps the style 7 layout onto the base class's view hooks by looking up child IDs inside
 * bannerContainer on each call. The fl_ad_img frame is reported as the banner container, and
 * initShakeView passes it to a BannerImageRender that is set as the ad listener. Of the view
 * getters, only getIconView returns null.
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

public class NativeStyle7View extends BaseAdStyleView {

    public NativeStyle7View(Context context, ViewGroup root) {
        super(context, root);
    }

    @Override
    public View getNativeView() {
        return bannerContainer.findViewById(R.id.close_btn);
    }

    @NonNull
    @Override
    public View getRootView() {
        // Returns the same tv_ad_btn view that getDescView returns, not bannerContainer itself.
        return bannerContainer.findViewById(R.id.tv_ad_btn);
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        // findViewById yields null if the layout has no fl_shake_group child, which is why this
        // hook is @Nullable.
        return bannerContainer.findViewById(R.id.fl_shake_group);
    }

    @Override
    public TextView getTitleView() {
        return bannerContainer.findViewById(R.id.tv_ad_icon_name);
    }

    @Override
    public ImageView getIconView() {
        return null;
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
        // Here getBannerContainer() is the fl_ad_img frame rather than the full bannerContainer,
        // so the render receives only the image area.
        setAdListener(new BannerImageRender(getBannerContainer()));
    }

    @Override
    public TextView getCallToActionView() {
        // The call-to-action hook returns the tv_ad_title view, while tv_ad_btn is used as the
        // description.
        return bannerContainer.findViewById(R.id.tv_ad_title);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.fl_ad_img);
    }

    @Override
    public ImageView getImageView() {
        return bannerContainer.findViewById(R.id.iv_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_7;
    }
}
