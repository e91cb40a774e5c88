/*
 * Supplies an interstitial-style layout for AbstractBannerView. The constructor starts an endless
 * rotation on the light background and an endless pulse on the ad button. The getters map the base
 * class's view slots to ids in this layout, returning null for slots it lacks. bindTextView
 * attaches a countdown that writes each tick into the countdown text and hides it once the count
 * goes below zero.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InteractionAdView extends AbstractBannerView {

    /**
     * Found once in the constructor; it also serves as the root view the base class receives.
     */
    private TextView adButton;

    public InteractionAdView(Context context, ViewGroup parentView) {
        super(context, parentView);

        View lightBg = bannerContainer.findViewById(R.id.light_bg);
        if (lightBg != null) {
            // Pivots at half width and half height relative to itself, so the view spins about its
            // centre. A repeat count of -1 loops forever, at one full turn per 3000 ms.
            RotateAnimation animation = new RotateAnimation(0.0F, 360.0F,
                    Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            animation.setDuration(3000);
            animation.setRepeatCount(-1);
            animation.setInterpolator(new LinearInterpolator());
            lightBg.startAnimation(animation);
        }

        adButton = bannerContainer.findViewById(R.id.ad_btn);
        if (adButton != null) {
            // Scales from 70% to 105% about the centre. Repeat mode 2 reverses on each repeat, so
            // with 200 ms per leg one grow-and-shrink cycle takes 400 ms and loops forever.
            ScaleAnimation animation = new ScaleAnimation(0.7f, 1.05f, 0.7f, 1.05f, Animation.RELATIVE_TO_SELF,
                    0.5F, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setRepeatMode(2);
            animation.setRepeatCount(-1);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setDuration(200);
            adButton.setAnimation(animation);
            animation.start();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_7;
    }

    @NonNull
    @Override
    public View getRootView() {
        return adButton;
    }

    @Override
    public int getImageStyle() {
        return 1;
    }

    @Override
    public ImageView getImageView() {
        return bannerContainer.findViewById(R.id.native_interction_ad_tag);
    }

    /**
     * This layout has no description, title or icon views, so those slots return null.
     */
    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public TextView getCallToActionView() {
        return bannerContainer.findViewById(R.id.ad_des);
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    /**
     * The close button is handed over as the native view slot.
     */
    @Override
    public View getNativeView() {
        return bannerContainer.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getTextView() {
        return bannerContainer.findViewById(R.id.countdown_tv);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.banner_container);
    }

    @Override
    public void bindTextView() {
        // Creates a fresh countdown bound to the countdown view each time it is called.
        setEventListener(new CountdownListener(getTextView()));
    }

    public static class CountdownListener extends CountdownBase {

        public CountdownListener(TextView view) {
            super(view);
        }

        @Override
        public void onTick(int second) {
            TextView tv = getTextView();
            if (tv != null) {
                // The tick value is formatted into a template and rendered as HTML.
                tv.setText(Html.fromHtml(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), second)));
            }

            // A tick of 0 is still displayed; a tick of -1 is written and then hidden.
            if (second < 0) {
                ViewUtils.hide(tv);
            }
        }
    }
}
