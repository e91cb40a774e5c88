package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InteractionStyle14View extends AbstractBannerView {

    public InteractionStyle14View(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.yg_sdk_interction_style_14;
    }

    @Override
    public View getCloseButton() {
        return container.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getIconView() {
        return container.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public TextView getTitleView() {
        return container.findViewById(R.id.news_title);
    }
    @Override
    public TextView getSubtitleView() {
        return null;
    }

    @Override
    public TextView getInfoView() {
        return container.findViewById(R.id.news_info);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return container.findViewById(R.id.news_single_img);
    }

    @NonNull
    @Override
    public View getActionButton() {
        return getDefaultButton();
    }

    @Override
    public TextView getDefaultButton() {
        return container.findViewById(R.id.default_btn);
    }

    @Override
    public ImageView getAdTagView() {
        return container.findViewById(R.id.ad_tag);
    }
    @Override
    public void initShakeView() {
        int cornerSize = container.getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner);
        BannerImageRender imageRender = new BannerImageRender(getBannerContainer(), cornerSize, cornerSize, 0, 0);
        imageRender.setImageStyle(1);
        bindImageRender(imageRender);
    }

    @Override
    public ImageView getExtraImageView() {
        return null;
    }

    @Override
    public TextView getExtraTextView() {
        return null;
    }
}
