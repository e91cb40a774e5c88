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
        return adView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getImageView() {
        return adView.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return adView.findViewById(R.id.banner_container);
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
        return adView.findViewById(R.id.title);
    }

    @Override
    public ImageView getLogoView() {
        return adView.findViewById(R.id.icon);
    }


    @Override
    public TextView getDescView() {
        return adView.findViewById(R.id.btn);
    }

    @Override
    public void initShakeView() {
        setShakeView(new BannerImageRender(getBannerContainer()));
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getCallToActionView() {
        return adView.findViewById(R.id.des);
    }
}
