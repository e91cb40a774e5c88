/*
 * A banner view variant whose constructor starts an endless pulse on the bottom button. Its
 * getters map the base view's slots to child views of bannerContainer by id, and return null for
 * the logo, icon and title. setNativeDate lets the base class bind the ad, then writes the ad's
 * app name onto that same bottom button. The button is also returned as the root view and, through
 * the same id, as the description view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InteractionStyle11View extends AbstractBannerView {
    private final TextView bottomButton;

    public InteractionStyle11View(Context context, ViewGroup parent) {
        super(context, parent);
        // bannerContainer is provided by the super constructor, so this lookup has to come after
        // the super call.
        bottomButton = bannerContainer.findViewById(R.id.bottom_btn);
        // Endless pulsing scale effect on the bottom button
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // REVERSE combined with INFINITE makes the button grow from 0.9 to 1.0 and shrink back,
        // 200 ms each way, scaling about its own centre.
        scaleAnimation1.setRepeatMode(Animation.REVERSE);
        scaleAnimation1.setRepeatCount(Animation.INFINITE);
        scaleAnimation1.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation1.setDuration(200L);
        bottomButton.setAnimation(scaleAnimation1);
        scaleAnimation1.start();
    }

    @Override
    public View getNativeView() {
        // The view returned as the native view is the one with the close button id.
        return bannerContainer.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public ImageView getImageView() {
        return bannerContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getTextView() {
        return bannerContainer.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.advanced_view_container);
    }

    @Override
    public int getImageStyle() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_11;
    }

    @Override
    public @NonNull View getRootView() {
        // The root view is the pulsing bottom button itself, not the container.
        return bottomButton;
    }

    @Override
    public TextView getDescView() {
        return bannerContainer.findViewById(R.id.bottom_btn);
    }

    @Override
    public TextView getCallToActionView() {
        // The call-to-action slot maps to the subtitle id, not to the bottom button.
        return bannerContainer.findViewById(R.id.sceneadsdk_sub_title);
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> view) {
        super.setNativeDate(view);
        // With a null ad only the base binding runs. Otherwise the app name is written to the
        // bottom button after the base class has finished.
        if (view != null) {
            bottomButton.setText(view.getAppName2());
        }
    }
}
