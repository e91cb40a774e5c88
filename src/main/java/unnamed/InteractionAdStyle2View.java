/*
 * Maps the views of the second interaction-ad layout for AbstractBannerView. Each getter looks a
 * view up by id inside the inherited bannerContainer on each call, and the icon getter returns
 * null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InteractionAdStyle2View extends AbstractBannerView {

    public InteractionAdStyle2View(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_2;
    }

    @NonNull
    @Override
    public View getRootView() {
        // The root view and the description view both resolve the btn id, so they are the same
        // view.
        return bannerContainer.findViewById(R.id.btn);
    }

    @Override
    public View getNativeView() {
        return bannerContainer.findViewById(R.id.naive_interction_ad_close_btn);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getImageView() {
        return bannerContainer.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public TextView getTitleView() {
        return bannerContainer.findViewById(R.id.title);
    }

    @Override
    public TextView getDescView() {
        return bannerContainer.findViewById(R.id.btn);
    }

    @Override
    public TextView getCallToActionView() {
        // Call-to-action text is read from the des view, while the title comes from the title
        // view.
        return bannerContainer.findViewById(R.id.des);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.banner_container_inner);
    }

    @Override
    public ImageView getLogoView() {
        return bannerContainer.findViewById(R.id.little_icon);
    }

    @Override
    public TextView getTextView() {
        return bannerContainer.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public int getImageStyle() {
        // Image style value handed to the base class, which interprets it.
        return 1;
    }
}
