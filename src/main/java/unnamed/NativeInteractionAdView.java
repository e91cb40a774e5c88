/*
 * Native interstitial ad view built on AbstractBannerView that looks up its child views inside
 * bannerContainer, which the base constructor provides. Each getter hands the base class one view
 * for a slot. getDescView and getRootView both return the bottom button, getNativeView returns the
 * close button, and there are no icon or title views. The constructor starts two endless
 * animations: a slow spin of a light view and a fast pulse of the bottom button. setNativeDate
 * puts cleaned ad text into that button, and bindTextView registers a CountdownBinder that writes
 * the countdown into a text view.
 */
package unnamed;

import android.content.Context;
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

public class NativeInteractionAdView extends AbstractBannerView {

    private final TextView bottomButton;

    public NativeInteractionAdView(Context context, ViewGroup container) {
        super(context, container);
        // bannerContainer must already hold the layout's views here; if R.id.fo_light is absent,
        // the startAnimation call below throws.
        bottomButton = bannerContainer.findViewById(R.id.bottom_btn);

        View fo_light = bannerContainer.findViewById(R.id.fo_light);
        // One full turn around the view's centre every 6000 ms, at constant speed because of the
        // linear interpolator.
        RotateAnimation rotateClockWiseAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateClockWiseAnim.setDuration(6000);
        rotateClockWiseAnim.setRepeatCount(Animation.INFINITE);
        rotateClockWiseAnim.setInterpolator(new LinearInterpolator());
        fo_light.startAnimation(rotateClockWiseAnim);

        // Scales between 90% and 105% around the centre. With REVERSE and 200 ms per pass, one
        // grow-and-shrink cycle takes 400 ms, repeated forever.
        ScaleAnimation edgeScaleAnim = new ScaleAnimation(0.9f, 1.05f, 0.90f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        edgeScaleAnim.setRepeatMode(Animation.REVERSE);
        edgeScaleAnim.setRepeatCount(Animation.INFINITE);
        edgeScaleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        edgeScaleAnim.setDuration(200);
        bottomButton.setAnimation(edgeScaleAnim);
        edgeScaleAnim.start();
    }

    @Override
    public View getNativeView() {
        return bannerContainer.findViewById(R.id.close_btn);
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
    public void bindTextView() {
        // Replaces the base event listener with a binder bound to the countdown text view.
        setEventListener(new NativeInteractionAdView.CountdownBinder(getTextView()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_9;
    }

    @Override
    public ImageView getIconView() {
        // No icon view exists in this layout; getTitleView also returns null.
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getDescView() {
        return bottomButton;
    }

    @Override
    public TextView getCallToActionView() {
        return bannerContainer.findViewById(R.id.sub_title);
    }

    @Override
    public ImageView getLogoView() {
        return bannerContainer.findViewById(R.id.icon);
    }

    @Override
    public int getImageStyle() {
        // Fixed image style 1 for this layout.
        return 1;
    }

    @NonNull
    @Override
    public View getRootView() {
        // Returns the same button as getDescView, not the whole container.
        return bottomButton;
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> data) {
        super.setNativeDate(data);
        String appName2 = data.getAppName2();
        // The ad text is used only when it is longer than 2 characters; for example, "ab" leaves
        // the button text as set by the layout.
        if (null != bottomButton && null != appName2 && appName2.length() > 2) {
            // replaceAll treats the first decoded string as a regex. The text is read again from
            // data rather than from appName2.
            String buttonText = data.getAppName2().replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // drop a single trailing line break
            buttonText = buttonText.lastIndexOf("\n") == (buttonText.length()-1) ? buttonText.substring(0, buttonText.length()-1) : buttonText;
            bottomButton.setText(buttonText);
        }
    }

    /**
     * Countdown listener that writes each tick into the text view it was built with.
     */
    public static class CountdownBinder extends CountdownBase {

        public CountdownBinder(TextView view) {
            super(view);
        }

        @Override
        public void onTick(int countdown) {
            TextView skinView = getTextView();
            if (null != skinView) {
                // Positive counts go through a decoded format pattern; zero or below shows one
                // fixed decoded text.
                if (countdown > 0) {
                    skinView.setText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), countdown));
                } else {
                    skinView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
    }
}
