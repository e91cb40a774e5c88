/*
 * Builds one interstitial ad layout on top of AbstractBannerView: the constructor finds views in
 * bannerContainer and starts two endless animations, a spinning background and a pulsing button.
 * The getters hand the base class views by role, each looked up by id on every call, and
 * bindTextView attaches a countdown listener to the countdown text. setNativeDate then puts a
 * cleaned copy of the ad's second app name on that same button.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InterstitialStyle5View extends AbstractBannerView {
    private TextView adButton;

    /**
     * Writes each tick's count into an HTML template on the countdown view.
     */
    public static class CountdownTextUpdater extends CountdownBase {
        public CountdownTextUpdater(TextView textView) {
            super(textView);
        }

        @Override
        public void onTick(int i) {
            TextView textView = getTextView();
            if (textView != null) {
                // String.format inserts the number first; Html.fromHtml then turns any markup in
                // the result into styled text.
                textView.setText(Html.fromHtml(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{Integer.valueOf(i)})));
            }
            // the countdown view is hidden once the count has run out
            if (i < 0) {
                ViewUtils.hide(textView);
            }
        }
    }

    public InterstitialStyle5View(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
        View findViewById = bannerContainer.findViewById(R.id.light_bg);
        if (findViewById != null) {
            // Type 1 is RELATIVE_TO_SELF, so the pivot 0.5, 0.5 is the view's own centre; one full
            // turn takes 3000 ms, and a repeat count of -1 loops forever.
            RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
            rotateAnimation.setDuration(3000L);
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            findViewById.startAnimation(rotateAnimation);
        }
        this.adButton = (TextView) bannerContainer.findViewById(R.id.ad_btn);
        TextView textView = this.adButton;
        if (textView != null) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.05f, 0.7f, 1.05f, 1, 0.5f, 1, 0.5f);
            // Mode 2 is REVERSE: one 200 ms pass scales from 70% to 105% about the centre, the
            // next shrinks back, and this alternates without end.
            scaleAnimation.setRepeatMode(2);
            scaleAnimation.setRepeatCount(-1);
            scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleAnimation.setDuration(200);
            textView.setAnimation(scaleAnimation);
            scaleAnimation.start();
        }
    }

    @Override
    public View getNativeView() {
        return bannerContainer.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getImageView() {
        return (ImageView) bannerContainer.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public TextView getTextView() {
        return (TextView) bannerContainer.findViewById(R.id.countdown_tv);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) bannerContainer.findViewById(R.id.banner_container);
    }

    @Override
    public void bindTextView() {
        setEventListener(new CountdownTextUpdater(getTextView()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_5;
    }

    @Override
    @NonNull
    public View getRootView() {
        // Returns the same button as getDescView, so it is null when the layout has no ad_btn.
        return this.adButton;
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
    public TextView getDescView() {
        return this.adButton;
    }

    @Override
    public TextView getCallToActionView() {
        return (TextView) bannerContainer.findViewById(R.id.ad_des);
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> baseNativeAd) {
        super.setNativeDate(baseNativeAd);
        String appName2 = baseNativeAd.getAppName2();
        // Only names longer than two characters are used, and only when the button exists.
        if (this.adButton != null && appName2 != null && appName2.length() > 2) {
            String replaceAll = baseNativeAd.getAppName2().replaceAll(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
            // Drops one trailing newline: for "Foo\n", lastIndexOf gives 3, which equals length 4
            // minus 1, so the text becomes "Foo".
            if (replaceAll.lastIndexOf("\n") == replaceAll.length() - 1) {
                replaceAll = replaceAll.substring(0, replaceAll.length() - 1);
            }
            this.adButton.setText(replaceAll);
        }
    }

    @Override
    public int getImageStyle() {
        return 1;
    }
}
