/*
 * Binds one interstitial ad layout to the view slots that AbstractBannerView asks for, each found
 * by id inside bannerContainer. The plain text and icon slots have no view here and return null.
 * The shake setup also sets a spacer's height to the status-bar height, so the content below it
 * starts under the system status bar.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

/**
 * 插屏广告布局
 */
public class NativeInteractionStyle13View extends AbstractBannerView {

    public NativeInteractionStyle13View(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View getNativeView() {
        // In this layout the close button is what gets handed back as the native view.
        return bannerContainer.findViewById(R.id.naive_interction_ad_close_btn);
    }

    @Override
    public ImageView getImageView() {
        return bannerContainer.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.advanced_view_container);//插屏广告高级模板布局
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_13;
    }

    @Override
    public int getImageStyle() {
        return 1;
    }

    @NonNull
    @Override
    public View getRootView() {
        // Marked @NonNull, so the layout from getLayoutId has to contain the click-button id.
        return bannerContainer.findViewById(R.id.naive_interction_ad_click_btn);

    }

    @Override
    public TextView getTextView() {
        // This layout has no plain text view; callers of this method and getIconView get null.
        return null;
    }

    @Override
    public TextView getTitleView() {
        return bannerContainer.findViewById(R.id.naive_interction_title_tv);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return bannerContainer.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public TextView getDescView() {
        // The description slot maps to the view with id tv_action_text, while the call-to-action
        // slot below maps to the subtitle view.
        return bannerContainer.findViewById(R.id.tv_action_text);
    }

    @Override
    public TextView getCallToActionView() {
        return bannerContainer.findViewById(R.id.naive_interction_subTitle_tv);
    }

    @Override
    public void initShakeView() {
        super.initShakeView();
        // The base setup runs first; after it, the existing LayoutParams of the spacer get their
        // height set from StatusBarUtil.
        bannerContainer.findViewById(R.id.tv_status_bar).getLayoutParams().height = StatusBarUtil.getStatusBarHeight(this.getContext().getResources());
    }


}
