package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeDataParser implements ValueParser<ShapeData> {

    public static final ShapeDataParser INSTANCE = new ShapeDataParser();
    private static final JsonReader.Options NAMES = JsonReader.Options.of("", "", "", "");

    private ShapeDataParser() {
    }

    @Override
    public ShapeData parse(JsonReader reader, float scale) throws IOException {
        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            // Sometimes shape data is wrapped in an array.
            reader.beginArray();
        }

        boolean closed = false;
        List<PointF> pointsArray = null;
        List<PointF> inTangents = null;
        List<PointF> outTangents = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    closed = reader.nextBoolean();
                    break;
                case 1:
                    pointsArray = PathPointsParser.parsePoints(reader, scale);
                    break;
                case 2:
                    outTangents = PathPointsParser.parsePoints(reader, scale);
                    break;
                case 3:
                    inTangents = PathPointsParser.parsePoints(reader, scale);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        if (reader.peek() == JsonReader.Token.END_ARRAY) {
            // Sometimes shape data is wrapped in an array.
            reader.endArray();
        }

        if (pointsArray == null || inTangents == null || outTangents == null) {
            throw new IllegalArgumentException("Shape data was missing information.");
        }

        if (pointsArray.isEmpty()) {
            // No vertices: return an empty open shape.
            return new ShapeData(new PointF(), false, Collections.<CubicCurveData>emptyList());
        }
        int length = pointsArray.size();
        PointF vertex = pointsArray.get(0);
        List<CubicCurveData> curves = new ArrayList<>(length);
        for (int i = 1; i < length; i++) {
            PointF cubicCurveVertex = pointsArray.get(i);
            PointF previousVertex = pointsArray.get(i - 1);

            PointF cp1 = inTangents.get(i - 1);
            PointF cp2 = outTangents.get(i);
            PointF shapeCP1 = PointMath.addPoints(previousVertex, cp1);
            PointF shapeCP2 = PointMath.addPoints(cubicCurveVertex, cp2);

            curves.add(new CubicCurveData(shapeCP1, shapeCP2, cubicCurveVertex));
        }
        if (closed) {
            PointF cubicCurveVertex = pointsArray.get(0);
            PointF previousVertex = pointsArray.get(length - 1);
            PointF cp1 = inTangents.get(length - 1);
            PointF cp2 = outTangents.get(0);
            PointF shapeCP1 = PointMath.addPoints(previousVertex, cp1);
            PointF shapeCP2 = PointMath.addPoints(cubicCurveVertex, cp2);

            curves.add(new CubicCurveData(shapeCP1, shapeCP2, cubicCurveVertex));
        }
        return new ShapeData(vertex, closed, curves);
    }
}
