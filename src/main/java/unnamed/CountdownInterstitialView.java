/*
 * Interstitial banner layout with a pulsing bottom button and a countdown that swaps the title
 * area when it ends. The superclass's bannerContainer is searched by id to supply each role
 * accessor, and the title, icon and logo roles return null. startCountdown installs a
 * SkipCountdown that writes the remaining time into the countdown text. When the time runs out, it
 * hides the countdown title and shows the scene title image. setNativeDate puts the ad's app name
 * on the bottom button.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class CountdownInterstitialView extends AbstractBannerView {

    private LinearLayout countdownTitleLayout;

    private ImageView sceneTitleImage;

    private TextView bottomButton;

    public CountdownInterstitialView(Context context, ViewGroup parent) {
        super(context, parent);

        // These lookups run right after super returns, so bannerContainer must already hold the
        // inflated layout here.
        bottomButton = bannerContainer.findViewById(R.id.bottom_btn);
        countdownTitleLayout = bannerContainer.findViewById(R.id.ll_countdown_title);
        sceneTitleImage = bannerContainer.findViewById(R.id.scene_title_iv);

        // Scales from 90% to 100% around the view's centre. Each pass takes 200 ms, and REVERSE
        // with INFINITE repeats makes it pulse 0.9→1.0→0.9 without end.
        ScaleAnimation scaleAnim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setRepeatMode(Animation.REVERSE);
        scaleAnim.setRepeatCount(Animation.INFINITE);
        scaleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnim.setDuration(200);
        bottomButton.setAnimation(scaleAnim);
        scaleAnim.start();
    }

    @Override
    public View getNativeView() {
        return bannerContainer.findViewById(R.id.close_btn);
    }

    @Override
    public int getImageStyle() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_12;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getDescView() {
        // This is the same bottom_btn view as bottomButton. Any description text written here is
        // replaced when setNativeDate sets the app name after calling super.
        return bannerContainer.findViewById(R.id.bottom_btn);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getImageView() {
        return bannerContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.advanced_view_container);
    }

    @Override
    public TextView getCallToActionView() {
        return bannerContainer.findViewById(R.id.sceneadsdk_sub_title);
    }

    @Override
    public TextView getTextView() {
        return bannerContainer.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public void startCountdown() {
        setCountdown(new SkipCountdown(getTextView()));
    }

    @Override
    @NonNull
    public View getRootView() {
        // Returns the bottom button rather than the whole container.
        return bottomButton;
    }

    public class SkipCountdown extends CountdownBase {
        public SkipCountdown(TextView targetView) {
            super(targetView);
        }

        @Override
        public void onTick(int timeLeft) {
            TextView targetView = getTextView();
            // When the text view is missing, the zero-time swap of title views is skipped as well.
            if (targetView != null) {
                if (timeLeft > 0) {
                    // The decoded pattern is formatted with the integer seconds left.
                    targetView.setText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), timeLeft));
                } else {
                    // Runs for any timeLeft of 0 or below.
                    countdownTitleLayout.setVisibility(View.GONE);
                    sceneTitleImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> nativeDate) {
        super.setNativeDate(nativeDate);
        if (nativeDate != null) {
            bottomButton.setText(nativeDate.getAppName2());
        }
    }
}
