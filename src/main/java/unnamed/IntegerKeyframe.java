/*
 * Keyframe over Integer values. It takes its start and end values, and an optional Interpolator,
 * through the base class, and computes each in-between value with PointMath.interpolate from the
 * start, the end and the ratio it is given.
 */
package unnamed;

import android.view.animation.Interpolator;

public class IntegerKeyframe extends BaseKeyframe<Integer> {

    public IntegerKeyframe(Integer startValue, Integer endValue) {
        super(startValue, endValue);
    }

    public IntegerKeyframe(Integer startValue, Integer endValue, Interpolator interpolator) {
        super(startValue, endValue, interpolator);
    }

    @Override
    public Integer interpolate(Integer startValue, Integer endValue, float interpolatedRatio) {
        return PointMath.interpolate(startValue, endValue, interpolatedRatio);
    }
}
