/*
 * Shows a splash ad in a fixed layout whose close button sits inside a circular progress ring.
 * setNativeDate finds the views, sizes the ring and builds a three-second animator that fills the
 * ring and then clicks the close button. It then binds the ad through the parent class and reveals
 * the layout. The reveal posts its size check so it runs after measurement; that check decides
 * whether to show a blurred background and then starts the countdown. initShakeView installs an
 * image renderer that shows the ad image and also puts a blurred, tinted copy of it into that
 * background.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.talratra.guang.R;
import com.talratra.guang.pack.view.CircleProgressView2;

import java.util.concurrent.TimeUnit;

public class SplashAdView extends AdCloseStyle {

    private CircleProgressView2 progressView;
    private View closeButton;
    private ValueAnimator animator;
    private ImageView bgImage;

    public SplashAdView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_splash_style_layout_1;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) bannerContainer.findViewById(R.id.fl_ad_img);
    }

    public void showAdLayout() {
        ViewGroup container = getBannerContainer();
        View childView = bannerContainer.findViewById(R.id.sceneadsdk_splash_ad_layout_other);
        childView.setVisibility(View.VISIBLE);
        // Posting delays the size-dependent work until after the container's next layout pass,
        // when getMeasuredHeight and getMeasuredWidth hold real values.
        container.post(new Runnable() {
            @Override
            public void run() {
                updateLayoutAndAnimate();
            }
        });
    }

    public void updateLayoutAndAnimate() {
        // 屏幕高宽比大于 16:9 时显示背景图
        if (bannerContainer != null) {
            float hWRatio = bannerContainer.getMeasuredHeight() * 1.0f / bannerContainer.getMeasuredWidth();
            // The background shows only when height over width exceeds 16/9, about 1.778. A
            // 2340x1080 container gives 2.17 and shows it, while 1920x1080 gives exactly 1.778 and
            // hides it. With zero width, a 0x0 container gives NaN and hides it, while a nonzero
            // height gives infinity and shows it.
            if (hWRatio > 16 * 1.0f / 9) {
                ViewUtils.show(bgImage);
            } else {
                ViewUtils.hide(bgImage);
            }
        }

        // animator is null until setNativeDate builds it and again after releaseAnimator, so the
        // countdown starts only between those two calls.
        if (animator != null) {
            // 开始动进度
            animator.start();
        }
    }

    @Override
    public View getNativeView() {
        return closeButton;
    }

    @Override
    public ImageView getIconView() {
        // This layout offers no icon view, so callers get null here.
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return (ImageView) bannerContainer.findViewById(R.id.ad_icon);
    }

    @Override
    public ImageView getImageView() {
        return (ImageView) bannerContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getTitleView() {
        return (TextView) bannerContainer.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public TextView getDescView() {
        return (TextView) bannerContainer.findViewById(R.id.default_btn);
    }

    @Override
    public TextView getCallToActionView() {
        return (TextView) bannerContainer.findViewById(R.id.ad_subtitle);
    }

    @Override
    public void initShakeView() {
        BannerImageRender imageRender = new BannerImageRender(getBannerContainer()) {
            @Override
            public void showBitmap(Bitmap bitmap, final ImageView imageView) {
                // The bgImage field is read when a bitmap arrives, so setNativeDate must have
                // looked it up by then.
                super.showBitmap(bitmap, imageView);
                Bitmap blurredBitmap = blurBitmap(imageView.getContext(),bitmap);
                // A null result means blurring threw an exception; the background is then hidden
                // instead of being set.
                if (blurredBitmap != null) {
                    bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    bgImage.setImageBitmap(blurredBitmap);
                } else {
                    ViewUtils.hide(bgImage);
                }
            }
        };
        imageRender.setImageStyle(1);
        setAdListener(imageRender);
    }

    public Bitmap blurBitmap(Context context, Bitmap bitmap){
        RenderScript rs = null;
        try {
            //Let's create an empty bitmap with the same size of the bitmap we want to blur
            Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

            //Instantiate a new Renderscript
            rs = RenderScript.create(context.getApplicationContext());

            //Create an Intrinsic Blur Script using the Renderscript
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            //Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
            Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
            Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);

            //Set the radius of the blur
            blurScript.setRadius(5f);

            //Perform the Renderscript
            blurScript.setInput(allIn);
            blurScript.forEach(allOut);

            //Copy the final bitmap created by the out Allocation to the outBitmap
            allOut.copyTo(outBitmap );
            //Tint the blurred bitmap with an overlay color
            Canvas canvas = new Canvas(outBitmap);
            // drawColor blends the decoded color over the blurred pixels, so that color's alpha
            // decides how strongly the image is tinted.
            canvas.drawColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));

            return outBitmap ;
        } catch (Exception e) {
            // Any exception from the bitmap or RenderScript calls yields null, and the renderer
            // then hides the background.
            return null;
        } finally {
            // The RenderScript context is destroyed on success and on failure alike; rs is still
            // null if the bitmap allocation threw first.
            if (rs != null) {
                rs.destroy();
            }
        }
    }

    @Override
    public void setNativeDate(final BaseNativeAd<?> adWrapper) {
        progressView = (CircleProgressView2) bannerContainer.findViewById(R.id.sceneadsdk_splash_ad_close_progress);
        closeButton = bannerContainer.findViewById(R.id.close_btn);
        bgImage = (ImageView) bannerContainer.findViewById(R.id.sceneadsdk_splash_ad_iv_bg);
        final Context context = progressView.getContext();
        int progressWidth = context.getResources().getDimensionPixelOffset(R.dimen.yg_sdk_splash_style_close_progress_width);
        int progressColor = ContextCompat.getColor(context, R.color.yg_sdk_splash_style_close_progress_color);
        progressView.setProcessColor(progressColor);
        progressView.setProcessWidth(progressWidth);
        ViewGroup.LayoutParams closeLayoutParam = closeButton.getLayoutParams();
        if (closeLayoutParam instanceof ViewGroup.MarginLayoutParams) {
            // Each side gets half the ring width, so a 12 px ring gives a 6 px margin, insetting
            // the close button by half the stroke.
            int margin = (int) (progressWidth * 1.0f / 2);
            ((ViewGroup.MarginLayoutParams) closeLayoutParam).setMargins(margin, margin, margin, margin);
            closeButton.setLayoutParams(closeLayoutParam);
        }

        // Animates from 0 to 1 over three seconds, and each frame passes that fraction to the
        // progress ring.
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (float) animation.getAnimatedValue();
                SplashAdView.this.progressView.updateProcess(ratio);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the countdown finishes, the close button is clicked in code. cancel also
                // reaches onAnimationEnd, so a cancel made while this listener is attached clicks
                // it as well.
                closeButton.performClick();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(TimeUnit.SECONDS.toMillis(3));

        // The parent binds the ad only after the views and the animator exist. The ring gets the
        // animator afterwards, and showAdLayout starts it after the next layout pass.
        super.setNativeDate(adWrapper);

        this.progressView.setAnimator(animator);
        showAdLayout();
    }

    public void releaseAnimator() {
        if (animator != null) {
            // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
            // would otherwise click the close button.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    @NonNull
    @Override
    public View getRootView() {
        return bannerContainer.findViewById(R.id.sceneadsdk_splash_ad_layout_other);
    }
}
