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
        return rootView.findViewById(R.id.ad_title);
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.btn);
    }

    @Override
    public TextView getCallToActionView() {
        return rootView.findViewById(R.id.des_tv);
    }

    @Override
    public ImageView getLogoView() {
        return rootView.findViewById(R.id.icon_img);
    }

    @Override
    public ImageView getImageView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public View getNativeView() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getSecondaryImageView() {
        return null;
    }

    @Override
    public void initShakeView() {
        BannerImageRender bannerImageRender = new BannerImageRender(getBannerContainer());
        setImageRender(bannerImageRender);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
    }

    @NonNull
    @Override
    public View getClickView() {
        return getDescView();
    }
}
