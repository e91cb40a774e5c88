/*
 * Describes one gradient fill for Lottie: its gradient type, path fill rule, color stops, opacity,
 * start and end points, optional highlight length and angle, name and hidden flag. Every value is
 * fixed in the constructor and never reassigned. Rendering is handed off through toContent, which
 * gives a GradientFillContent for the given drawable and layer with this model as its source of
 * values.
 */
package unnamed;

import android.graphics.Path;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.GradientType;

public class GradientFill implements ContentModel {
    private final AnimatableIntegerValue opacity;
    private final GradientType gradientType;
    private final boolean hidden;

    private final AnimatablePointValue startPoint;
    private final AnimatablePointValue endPoint;

    private final String name;

    /**
     * May be null; the constructor stores whatever it is given and substitutes no default.
     */
    @Nullable
    private final AnimatableFloatValue highlightLength;
    /**
     * May be null under the same rule as highlightLength.
     */
    @Nullable
    private final AnimatableFloatValue highlightAngle;

    private final Path.FillType fillType;
    private final GradientColors colorStops;


    /**
     * The parameter order differs from the field order: name comes first and hidden last. The
     * constructor stores references directly, without copying or null checks.
     */
    public GradientFill(String name, GradientType gradientType, Path.FillType fillType, 
                        GradientColors colorStops,
                        AnimatableIntegerValue opacity,
                        AnimatablePointValue startPoint,
                        AnimatablePointValue endPoint,
                        AnimatableFloatValue highlightLength,
                        AnimatableFloatValue highlightAngle,
                        boolean hidden) {
        this.gradientType = gradientType;
        this.fillType = fillType;
        this.colorStops = colorStops;
        this.opacity = opacity;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.name = name;
        this.highlightLength = highlightLength;
        this.highlightAngle = highlightAngle;
        this.hidden = hidden;
    }

    public GradientType getGradientType() {
        return gradientType;
    }
    public Path.FillType getFillType() {
        return fillType;
    }

    public GradientColors getColorStops() {
        return colorStops;
    }
    public AnimatableIntegerValue getOpacity() {
        return opacity;
    }

    public AnimatablePointValue getStartPoint() {
        return startPoint;
    }

    public AnimatablePointValue getEndPoint() {
        return endPoint;
    }

    public String getName() {
        return name;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * Each call creates a new GradientFillContent bound to the drawable and layer passed in, so
     * one model can be turned into content for several layers.
     */
    @Override
    public Content toContent(LottieDrawable drawable, BaseLayer layer) {
        return new GradientFillContent(drawable, layer, this);
    }
}
