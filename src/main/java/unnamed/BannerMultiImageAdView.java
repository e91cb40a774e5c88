/*
 * Binds a multi-image banner ad: the base class fills the shared ad fields, then each child of
 * multiple_img_container gets one image URL loaded through ImageLoader. Getters look views up by
 * id in the inherited bannerContainer on each call and return null for parts this layout lacks.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

import java.util.List;

/**
 * 多图banner广告
 */
public class BannerMultiImageAdView extends BaseAdStyleView {

    public BannerMultiImageAdView(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_4;
    }

    @NonNull
    @Override
    public View getRootView() {
        return bannerContainer;
    }

    @Override
    public View getNativeView() {
        return bannerContainer.findViewById(R.id.close_btn);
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
    public TextView getTitleView() {
        // Title text comes from news_info, while the call-to-action getter uses news_title.
        return bannerContainer.findViewById(R.id.news_info);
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
    public ViewGroup getBannerContainer() {
        return null;
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> data) {
        // Super runs first so the shared fields are bound before the images. A layout without the
        // image container skips image binding.
        super.setNativeDate(data);
        //绑定 图text
        LinearLayout multipleImgContainer = bannerContainer.findViewById(R.id.multiple_img_container);
        if (multipleImgContainer != null) {
            bindImages(multipleImgContainer, data.getImageUrls());
        }
    }

    private void bindImages(LinearLayout container, List<String> imagesUrl) {
        // A null or empty URL list hides the whole image row.
        if (imagesUrl == null || imagesUrl.isEmpty()) {
            ViewUtils.hide(container);
            return;
        }

        // Binds the smaller of the URL count and the child count. With 5 URLs and 3 children, 3
        // images are bound. With 2 URLs and 3 children, 2 are bound and the third child is left
        // unchanged.
        int count = Math.min(imagesUrl.size(), container.getChildCount());
        for (int i = 0; i < count; i++) {
            ImageView childImageView = (ImageView) container.getChildAt(i);
            if (i < container.getChildCount()) {
                ViewUtils.show(childImageView);
                String imageUrl = imagesUrl.get(i);
                ImageLoader.getInstance().display(imageUrl, childImageView, AdSdkHelper.getConfig());
            } else {
                //多余的Image隐藏
                childImageView.setVisibility(View.INVISIBLE);
            }
        }
        // The row is made visible again in case an earlier empty list hid it.
        ViewUtils.show(container);
    }
}
