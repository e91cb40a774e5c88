/*
 * Native ad style that binds the style-12 layout and maps its title, description and
 * call-to-action text views. The single-image area serves as the banner container. It returns no
 * icon, image or close view, so AdCloseStyle never attaches its close handler for this style.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NewsImageStyle extends AdCloseStyle {

    public NewsImageStyle(Context context, ViewGroup bannerContainer) {
        super(context, bannerContainer);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) this.bannerContainer.findViewById(R.id.news_single_img);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_12;
    }

    @NonNull
    @Override
    public View getRootView() {
        // The root view is the same TextView as the description view, looked up by the tv_btn id.
        return this.getDescView();
    }

    @Override
    public TextView getTitleView() {
        return (TextView) this.bannerContainer.findViewById(R.id.news_info);
    }

    @Override
    public TextView getDescView() {
        return (TextView) this.bannerContainer.findViewById(R.id.tv_btn);
    }

    @Override
    public void initShakeView() {
        // Installs a BannerImageRender over the single-image container as this view's ad listener.
        setAdListener(new BannerImageRender(getBannerContainer(), true));
    }

    @Override
    public TextView getCallToActionView() {
        return (TextView) this.bannerContainer.findViewById(R.id.news_title);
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
    public View getNativeView() {
        return null;
    }

}
