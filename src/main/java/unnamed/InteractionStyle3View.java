/*
 * Maps the yg_sdk_interction_style_3 layout onto the ad view slots that AbstractBannerView asks
 * for. Each getter looks up its view by id inside bannerContainer on every call, so a getter
 * returns null if its id is not in the inflated layout. This style has no logo slot and reports
 * image style 1.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InteractionStyle3View extends AbstractBannerView {
    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_3;
    }

    public InteractionStyle3View(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public ImageView getImageView() {
        // The casts in these getters throw ClassCastException if the layout gives an id a
        // different view type.
        return (ImageView) bannerContainer.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public View getNativeView() {
        // The close button is returned as the native view.
        return bannerContainer.findViewById(R.id.naive_interction_ad_close_btn);
    }

    @Override
    public TextView getTextView() {
        return (TextView) bannerContainer.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public ImageView getIconView() {
        return (ImageView) bannerContainer.findViewById(R.id.little_icon);
    }

    @Override
    public TextView getTitleView() {
        return (TextView) bannerContainer.findViewById(R.id.title);
    }

    @Override
    public TextView getDescView() {
        return (TextView) bannerContainer.findViewById(R.id.des);
    }

    @Override
    public TextView getCallToActionView() {
        return (TextView) bannerContainer.findViewById(R.id.btn);
    }

    @Override
    public ImageView getLogoView() {
        // The layout has no logo, so callers always get null here.
        return null;
    }

    @Override
    public int getImageStyle() {
        return 1;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) bannerContainer.findViewById(R.id.banner_container);
    }

    @Override
    @NonNull
    public View getRootView() {
        // Returns the same btn view that getCallToActionView returns.
        return bannerContainer.findViewById(R.id.btn);
    }
}
