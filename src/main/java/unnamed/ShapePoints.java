/*
 * Holds three PointF objects: a vertex and two points named in and out. The no-argument
 * constructor makes new points. The three-argument one keeps the caller's objects, so the setters
 * then change those shared points in place. The getters return the stored instances, so changing a
 * returned point changes this object.
 */
package unnamed;

import android.graphics.PointF;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ShapePoints {
    private final PointF vertex;
    private final PointF inPoint;
    private final PointF outPoint;

    public ShapePoints() {
        vertex = new PointF();
        inPoint = new PointF();
        outPoint = new PointF();
    }

    public ShapePoints(PointF vertex, PointF inPoint, PointF outPoint) {
        this.vertex = vertex;
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }


    public PointF getVertex() {
        return vertex;
    }

    public void setVertex(float x, float y) {
        vertex.set(x, y);
    }

    public PointF getInPoint() {
        return inPoint;
    }

    public void setInPoint(float x, float y) {
        inPoint.set(x, y);
    }

    public PointF getOutPoint() {
        return outPoint;
    }

    public void setOutPoint(float x, float y) {
        outPoint.set(x, y);
    }
}
