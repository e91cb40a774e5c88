/*
 * Static helpers for view animations. Some methods build AnimationSet objects (fades, scales,
 * slides) that the caller starts later. Others start property animators or view animations on the
 * view right away. The interpolators used by the spin-and-fade sequence are shared static fields.
 * Every scale animation uses pivot type 1 (RELATIVE_TO_SELF) at 0.5, so scaling is centred on the
 * view itself.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class AnimationHelper {

    private static BounceInterpolator bounceInterpolator = new BounceInterpolator();
    private static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * A tension of 4.0 is twice the default of 2, so values shoot further past the end value
     * before settling.
     */
    private static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4.0F);

    /**
     * The constructor throws with a decoded message because every member is static and the class
     * is not meant to be instantiated.
     */
    public AnimationHelper() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The first animator sweeps 0 to 360 alone for 250 ms, then the other two run together for
     * another 250 ms, about 500 ms in all. Property names come from decoded strings. The adapter
     * is attached only to the last animator, so it fires when the second phase ends.
     */
    public static void playSpinAndFade(TextView view, AnimatorListenerAdapter adapter) {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), new float[]{0.0F, 360.0F});
        animator.setDuration(250L);
        animator.setInterpolator(accelerateInterpolator);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), new float[]{0.2F, 1.0F});
        animator2.setDuration(250L);
        animator2.setInterpolator(overshootInterpolator);

        ObjectAnimator animator4 = ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), new float[]{0.2F, 1.0F});
        animator4.setDuration(250L);
        animator4.setInterpolator(overshootInterpolator);
        animator4.addListener(adapter);

        set.play(animator2).with(animator4).after(animator);
        set.start();
    }

    public static AnimationSet createFadeShrinkAnimation(Context context) {
        AnimationSet set = new AnimationSet(context, null);

        AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
        // The view fades out over 100 ms while it shrinks to 80% about its centre over 150 ms, so
        // it is fully transparent 50 ms before the shrink ends.
        ScaleAnimation animation1 = new ScaleAnimation(1.0F, 0.8F, 1.0F, 0.8F, 1, 0.5F, 1, 0.5F);
        animation.setDuration(100L);
        animation1.setDuration(150L);

        set.addAnimation(animation);
        set.addAnimation(animation1);
        set.setInterpolator(new OvershootInterpolator());

        return set;
    }

    /**
     * With a null view the pair array is empty, and the returned options carry a scene transition
     * with no shared elements.
     */
    public static Bundle createSharedElementOptions(Activity activity, View view, String transitionName) {
        List list = new ArrayList<>();

        if (view != null) {
            list.add(Pair.create(view, transitionName));
        }

        // The raw list is converted into the Pair array that the compat varargs call expects.
        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, (Pair[]) list.toArray(new Pair[list.size()])).toBundle();
    }

    /**
     * The view moves 5 px left and back. In REVERSE mode with a repeat count of 3 there are four
     * 100 ms passes (out, back, out, back), about 400 ms, and the view ends where it started.
     */
    public static void shakeView(View view) {
        TranslateAnimation animation = new TranslateAnimation(0.0F, -5.0F, 0.0F, 0.0F);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(100L);
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);

        view.startAnimation(animation);
    }

    public static AnimationSet createSlideDownAnimation(Context context) {
        AnimationSet set = new AnimationSet(context, null);

        // A RELATIVE_TO_SELF Y delta of 1.0 moves the view down by its own height, from its place
        // to just below it, over 250 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
        animation.setDuration(250L);

        set.addAnimation(animation);
        return set;
    }

    /**
     * Steps an int from 1 to 100 and uses value/100 as the fraction to move the layout height from
     * the height captured at call time to targetHeight. For example, going from 200 to 400, value
     * 50 gives 200 + 0.5 × 200 = 300. The first frame uses 0.01 rather than 0, and the view must
     * already have layout params.
     */
    public static void animateHeight(View view, int targetHeight, long duration, Animator.AnimatorListener listener) {
        int startHeight = view.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Dividing by the float 100.0F matters: integer division would give 0 on every
                // frame until the last one.
                float fraction = ((Integer) valueAnimator.getAnimatedValue()).intValue() / 100.0F;
                IntEvaluator evaluator = new IntEvaluator();
                // requestLayout is needed because changing the params height alone does not
                // trigger a new measure and layout pass.
                view.getLayoutParams().height = evaluator.evaluate(fraction, startHeight, targetHeight);
                view.requestLayout();
            }
        });

        if (listener != null) {
            valueAnimator.addListener(listener);
        }

        valueAnimator.setDuration(duration).start();
    }

    public static AnimationSet createBounceZoomAnimation(Context context) {
        AnimationSet set = new AnimationSet(context, null);

        AlphaAnimation transparentAnimation = new AlphaAnimation(0.0F, 1.0F);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5F, 1.0F, 0.5F, 1.0F, 1, 0.5F, 1, 0.5F);
        // The view grows from half size to full about its centre over 3000 ms with a bounce.
        // fillAfter keeps the final scale after the animation ends, and fillBefore is off.
        scaleAnimation.setDuration(3000L);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillBefore(false);
        scaleAnimation.setInterpolator(new BounceInterpolator());

        set.addAnimation(scaleAnimation);
        return set;
    }

    public static AnimationSet createSlideUpAnimation(Context context) {
        AnimationSet set = new AnimationSet(context, null);

        // The view starts one view-height below its place and slides up into it over 250 ms, the
        // reverse of createSlideDownAnimation.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        animation.setDuration(250L);

        set.addAnimation(animation);
        return set;
    }

    public static AnimationSet createFadeZoomInAnimation(Context context) {
        AnimationSet set = new AnimationSet(context, null);

        // This mirrors createFadeShrinkAnimation: the view fades in over 100 ms while growing from
        // 80% to full size about its centre over 150 ms, with a bounce interpolator on the set.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8F, 1.0F, 0.8F, 1.0F, 1, 0.5F, 1, 0.5F);
        alphaAnimation.setDuration(100L);
        scaleAnimation.setDuration(150L);

        set.addAnimation(alphaAnimation);
        set.addAnimation(scaleAnimation);
        set.setInterpolator(new BounceInterpolator());

        return set;
    }
}
