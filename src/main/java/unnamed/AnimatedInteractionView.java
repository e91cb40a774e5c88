/*
 * Supplies the views of an interaction-style ad layout, each found inside bannerContainer, and
 * makes the layout's bottom button pulse without end. The bottom button serves as both the root
 * view and the description view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class AnimatedInteractionView extends AbstractBannerView {
    /**
     * Field initializers run after the superclass constructor, so bannerContainer must already be
     * set by then or this lookup fails.
     */
    private final TextView bottomButton = (TextView) bannerContainer.findViewById(R.id.bottom_btn);

    public AnimatedInteractionView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
        // Endless pulsing scale on the bottom button
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.05f, 0.9f, 1.05f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setRepeatMode(2);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200L);
        this.bottomButton.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_8;
    }

    @Override
    @NonNull
    public View getRootView() {
        // Returns the same TextView as getDescView, the animated bottom button.
        return getDescView();
    }

    @Override
    public View getNativeView() {
        return bannerContainer.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getTitleView() {
        return (TextView) bannerContainer.findViewById(R.id.title);
    }

    @Override
    public TextView getCallToActionView() {
        return (TextView) bannerContainer.findViewById(R.id.sub_title);
    }

    @Override
    public ImageView getLogoView() {
        return (ImageView) bannerContainer.findViewById(R.id.icon);
    }

    @Override
    public ImageView getImageView() {
        return (ImageView) bannerContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getDescView() {
        return this.bottomButton;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) bannerContainer.findViewById(R.id.advanced_view_container);
    }

    @Override
    public ImageView getIconView() {
        // This layout offers no icon view, so callers receive null.
        return null;
    }

    @Override
    public TextView getTextView() {
        return (TextView) bannerContainer.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public int getImageStyle() {
        return 1;
    }
}
