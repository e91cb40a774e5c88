package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Base of the native styles that name their views by role: the close view (made the close button),
 * the tag view (the network's logo), the button and description texts, the action view (the click root),
 * the discount text; and a banner image render that they set up when the layout is inflated.
 */
public abstract class BaseAdStyleView extends AdCloseStyle {

    public BaseAdStyleView(Context context, ViewGroup container) {
        super(context, container);
    }

    /** The close button. */
    public View getCloseView() {
        // Each role getter returns null unless a style overrides it. The base getters mapped onto
        // them below then return null too.
        return null;
    }

    /** Where the network's logo goes. */
    public ImageView getTagView() {
        return null;
    }

    /** The call-to-action text. */
    public TextView getButtonView() {
        return null;
    }

    /** The description text. */
    public TextView getDescriptionView() {
        return null;
    }

    /** The view whose clicks open the ad (the layout root unless a style names another). */
    public View getActionView() {
        return null;
    }

    /** The second text line (discount / source text). */
    public TextView getDiscountView() {
        return null;
    }

    /** Sets up the banner image render of the style. */
    public void setupBannerImage() {
    }

    /** Sets up the banner image render of the style (second spelling). */
    public void initBannerImage() {
    }

    /** Makes the render the one that puts the ad's image or video into the banner container. */
    public void renderBanner(BannerImageRender render) {
        setAdListener(render);
    }

    @Override
    public void initShakeView() {
        // Both spellings are called after the base setup, so a style overriding either one gets
        // its banner render set up.
        super.initShakeView();
        setupBannerImage();
        initBannerImage();
    }

    @Override
    public View getNativeView() {
        // The close view serves as the base's native view. The getters below likewise map the base
        // names onto the role names.
        return getCloseView();
    }

    @Override
    public ImageView getImageView() {
        return getTagView();
    }

    @Override
    public TextView getCallToActionView() {
        return getButtonView();
    }

    @Override
    public TextView getDescView() {
        return getDescriptionView();
    }

    @Override
    public TextView getTitleView2() {
        return getDiscountView();
    }

    /**
     * These styles have no icon or logo view.
     */
    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @NonNull
    @Override
    public View getRootView() {
        View actionView = getActionView();
        // Falls back to bannerContainer when a style names no action view.
        return actionView != null ? actionView : bannerContainer;
    }
}
