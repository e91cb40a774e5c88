package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

/**
 * 首页列表
 */
public class NativeAdListView extends AdCloseStyle {

    public NativeAdListView(Context context, ViewGroup container) {
        super(context, container);
    }

    @NonNull
    @Override
    public View getClickTarget() {
        return rootView;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getAdTagView() {
        return null;
    }

    @Override
    public TextView getDefaultButton() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public TextView getCallToActionView() {
        return null;
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.image_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_video_home_list_ad_item;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.title);
    }

    @Override
    public void initShakeView() {
        setImageRender(new BannerImageRender(getBannerContainer()));
    }

}
