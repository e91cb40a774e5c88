package unnamed;

import com.blankj.utilcode.util.SizeUtils;

import android.animation.Animator;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.ref.SoftReference;

/**
 * Manages the splash click-eye animation
 */
public class SplashClickEyeManager {


    public static volatile SplashClickEyeManager instance;

    public int defaultWidth;
    public int defaultHeight;
    public int targetWidth;
    public int targetHeight;

    public View splashView;
    public SoftReference<CSJSplashAd> splashAd;

    // View coordinates on the screen
    public int[] screenLocation = new int[2];

    public boolean isRunning = false;
    public int marginStart; // Distance to start
    public int marginBottom; // Distance from bottom
    public int alignment;
    public int durationMillis;

    public static SplashClickEyeManager getInstance() {
        if (instance == null) {
            synchronized (SplashClickEyeManager.class) {
                if (instance == null) {
                    instance = new SplashClickEyeManager();
                }
            }
        }
        return instance;
    }

    public SplashClickEyeManager() {
        Application application = AdSdkManager.getApplication();
        // The margin is 16dp
        this.marginStart = SizeUtils.dp2px(16);
        // The margin is 100dp
        this.marginBottom = SizeUtils.dp2px(100);
        // On the right; 0 places the view on the left
        this.alignment = 1;
        // The default animation time is 300 ms
        this.durationMillis = 300;
    }

    /**
     * Begins the cover-view animation
     *
     * @param view                   The view to be working on
     * @param container              container the view is animated in
     * @param transitionListener     notified when the animation starts and ends, may be null
     * @return the wrapper holding the view after the animation, or null when view or container is null
     */
    public ViewGroup animateView(final View view, final ViewGroup container, final SplashTransitionListener transitionListener) {

        if (view == null || container == null) {
            return null;
        }

        // Get the view coordinates
        final int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);

        Context context = container.getContext();

        // The width and height of the view
        final int viewWidth = view.getWidth();
        final int viewHeight = view.getHeight();

        // Container width and height
        final int containerWidth = container.getWidth();
        final int containerHeight = container.getHeight();

        // Fall back to the default size when the container is not measured yet
        final int realContainerWidth = containerWidth == 0 ? defaultWidth : containerWidth;
        final int realContainerHeight = containerHeight == 0 ? defaultHeight : containerHeight;

        // Calculate translation parameters such as scaleX, scaleY, translationX, translationY
        final float scaleX = targetWidth / (viewWidth * 1.0f);
        final float scaleY = targetHeight / (viewHeight * 1.0f);
        final float transitionX = alignment == 0 ? marginStart : realContainerWidth - marginStart - targetWidth;
        final float transitionY = realContainerHeight - marginBottom - targetHeight;
        DensityUtils.removeFromParent(view);

        // Add the view to the container
        container.addView(view, new FrameLayout.LayoutParams(viewWidth, viewHeight));

        // Animation object
        final FrameLayout mAnimationView = new FrameLayout(context);
        // Animation target object
        final View animationView = view;
        // Configure animation properties
        animationView.setPivotX(0);
        animationView.setPivotY(0);
        // Rely on property transformations
        animationView.animate()
                .scaleX(scaleX).scaleY(scaleY).x(transitionX).y(transitionY)
                .setInterpolator(new OvershootInterpolator(0))
                .setDuration(durationMillis)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        if (transitionListener != null) {
                            transitionListener.onStart(durationMillis);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // 1. Remove the current view
                        DensityUtils.removeFromParent(animationView);
                        // 2. Restore attribute values
                        animationView.setScaleX(1f);
                        animationView.setScaleY(1f);
                        animationView.setX(0);
                        animationView.setY(0);
                        // 3. Calculate the relationship parameters between the original coordinates to the new position
                        int[] location = new int[2];
                        container.getLocationOnScreen(location);
                        final float finalX = transitionX - location[0] + viewLocation[0];
                        final float finalY = transitionY - location[1] + viewLocation[1];
                        mAnimationView.addView(animationView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(targetWidth, targetHeight);
                        container.addView(mAnimationView, layoutParams);
                        // 4. Move the wrapper to the end position
                        mAnimationView.setTranslationX(finalX);
                        mAnimationView.setTranslationY(finalY);
                        if (transitionListener != null) {
                            transitionListener.onEnd();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
        return mAnimationView;
    }


    /**
     * Free the resource
     */
    public void release() {
        splashAd = null;
        splashView = null;
    }

    /**
     * Callback for the transition animation
     */
    public interface ClickEyeListener {

        void onAdCode(int code);

        void onAdShown();
    }

    public interface SplashTransitionListener {

        void onStart(int durationMillis);

        void onEnd();
    }
}
