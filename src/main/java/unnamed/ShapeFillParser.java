/*
 * Reads one gradient-fill shape from a Lottie JSON object and builds a GradientFill from it. A
 * single pass goes over the object's keys, matching each against a fixed option list and handing
 * animated values to AnimatableValueParsers. Keys that match nothing are skipped. Missing values
 * keep their defaults, and opacity gets a constant value when absent.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.Collections;

public class ShapeFillParser {
    private static final JsonReader.Options FIELD_NAMES = JsonReader.Options.of(
            "", "", "", "", "",
            "", "", "");

    private static final JsonReader.Options INNER_FIELD_NAMES = JsonReader.Options.of("", "");

    private ShapeFillParser() {
    }

    public static GradientFill parse(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        // Stays WINDING unless a fill-rule key is present.
        Path.FillType fillType = Path.FillType.WINDING;
        GradientType gradientType = null;
        ColorStops colorStops = null;
        AnimatablePointValue startPoint = null;
        AnimatablePointValue endPoint = null;
        AnimatableIntegerValue opacity = null;
        boolean hidden = false;

        while (reader.hasNext()) {
            switch (reader.selectName(FIELD_NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    // The color parser needs the stop count, so the count key has to come before
                    // the colors key inside this object; if the colors come first they are parsed
                    // with -1.
                    int numPoints = -1;
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.selectName(INNER_FIELD_NAMES)) {
                            case 0:
                                numPoints = reader.nextInt();
                                break;
                            case 1:
                                colorStops = AnimatableValueParsers.parseGradientColor(reader, composition, numPoints);
                                break;
                            default:
                                reader.skipName();
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case 2:
                    opacity = AnimatableValueParsers.parseInteger(reader, composition);
                    break;
                case 3:
                    // Only the value 1 gives LINEAR; 2 or any other number gives RADIAL.
                    gradientType = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
                    break;
                case 4:
                    startPoint = AnimatableValueParsers.parsePoint(reader, composition);
                    break;
                case 5:
                    endPoint = AnimatableValueParsers.parsePoint(reader, composition);
                    break;
                case 6:
                    // Only 1 gives WINDING; any other number switches to EVEN_ODD.
                    fillType = reader.nextInt() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
                    break;
                case 7:
                    hidden = reader.nextBoolean();
                    break;
                // Unknown keys are skipped with their values, so extra fields do not break
                // parsing.
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        // With no opacity key the fill uses a single keyframe holding 100, a constant value for
        // the whole animation.
        if (opacity == null) {
            opacity = new AnimatableIntegerValue(Collections.singletonList(
                    new Keyframe<>(100)));
        }

        // gradientType, colorStops and the two points stay null when their keys are missing; the
        // two fixed nulls fill arguments this parser never reads.
        return new GradientFill(name, gradientType, fillType, colorStops, opacity, startPoint, endPoint, null, null, hidden);
    }
}
