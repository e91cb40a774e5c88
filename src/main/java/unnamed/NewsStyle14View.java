/*
 * Binds the style-14 news layout to the BaseAdStyleView hooks. Only the title, the close button,
 * the single-image container and the news_info root are found in the inflated bannerContainer. The
 * icon, image, description and call-to-action hooks return null, because this style has no such
 * views.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NewsStyle14View extends BaseAdStyleView {

    public NewsStyle14View(Context context, ViewGroup parent) {
        super(context, parent);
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
        return bannerContainer.findViewById(R.id.news_title);
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public TextView getCallToActionView() {
        return null;
    }

    @Override
    public View getNativeView() {
        // The close button serves as the native view.
        return bannerContainer.findViewById(R.id.close_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.news_single_img);
    }

    @Override
    public void initShakeView() {
        // Attaches a BannerImageRender to the single-image container returned by
        // getBannerContainer, not to the bannerContainer field.
        setAdListener(new BannerImageRender(getBannerContainer()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_14;
    }

    @NonNull
    @Override
    public View getRootView() {
        // The root is the news_info child, not the whole inflated container.
        return bannerContainer.findViewById(R.id.news_info);
    }
}
