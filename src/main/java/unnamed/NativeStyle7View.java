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
        return rootLayout.findViewById(R.id.close_btn);
    }

    @NonNull
    @Override
    public View getRootView() {
        return rootLayout.findViewById(R.id.tv_ad_btn);
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        return rootLayout.findViewById(R.id.fl_shake_group);
    }

    @Override
    public TextView getTitleView() {
        return rootLayout.findViewById(R.id.tv_ad_icon_name);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return rootLayout.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public TextView getDescView() {
        return rootLayout.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public void initShakeView() {
        setImageRender(new BannerImageRender(getBannerContainer()));
    }

    @Override
    public TextView getCallToActionView() {
        return rootLayout.findViewById(R.id.tv_ad_title);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootLayout.findViewById(R.id.fl_ad_img);
    }

    @Override
    public ImageView getImageView() {
        return rootLayout.findViewById(R.id.iv_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_7;
    }
}
