/*
 * Models a straight line annotation whose two endpoints are stored under property key 100 as a
 * list holding one two-point list. The constructor and setPoints both write that layout through
 * createPointLists, and getPoints reads it back as fresh PointF objects. setPoints also
 * synchronizes the annotation to its native object after storing. copy builds a new shape from a
 * q1 made from the annotation's properties and then calls prepareForCopy on it.
 */
package o;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineShape extends BaseShape {
    public LineShape(int i, @NonNull PointF pointF, @NonNull PointF pointF2) {
        super(i);
        ik.a(pointF, "point1");
        ik.a(pointF2, "point2");
        properties.a(100, createPointLists(pointF, pointF2));
    }

    @Override // o.BaseShape
    @NonNull
    public final AnnotationType getType() {
        return AnnotationType.LINE;
    }

    @Override // o.BaseShape
    @NonNull
    final List<PointF> getPointList() {
        ValuePair<PointF, PointF> points = getPoints();
        // Both entries come from getPoints, so they are new objects, and Arrays.asList returns a
        // fixed-size list.
        return Arrays.asList(points.first, points.second);
    }

    @Override // o.BaseShape
    @NonNull
    public final ValuePair<LineEndType, LineEndType> getLineEnds() {
        // Only delegates to BaseShape; the final modifier stops subclasses from overriding
        // line-end handling.
        return super.getLineEnds();
    }

    @Override // o.BaseShape
    public final void setLineEnds(@NonNull LineEndType lineEndType, @NonNull LineEndType lineEndType2) {
        super.setLineEnds(lineEndType, lineEndType2);
    }

    @Override // o.BaseShape
    @NonNull
    final AnnotationModel copy() {
        // Passes isCopy as true, and prepareForCopy is called on the new shape's annotation, not
        // on this one.
        LineShape lineShape = new LineShape(new q1(annotation.getProperties()), true);
        lineShape.annotation.prepareForCopy();
        return lineShape;
    }

    public LineShape(@NonNull q1 annotationProperties, boolean isCopy) {
        super(annotationProperties, isCopy);
    }

    @NonNull
    public final ValuePair<PointF, PointF> getPoints() {
        // A missing key, an empty outer list and an inner list with fewer than two points all
        // yield two zero points; a stored [[p]] gives (0,0) and (0,0).
        List list = properties.a(100, ArrayList.class);
        if (list != null && list.size() != 0) {
            // Only the first inner list is read, and points beyond index 1 are ignored.
            List list2 = (List) list.get(0);
            if (list2.size() < 2) {
                return new ValuePair<>(new PointF(), new PointF());
            }
            // New PointF objects are returned, so callers can change the result without touching
            // the stored points.
            return new ValuePair<>(new PointF(((PointF) list2.get(0)).x, ((PointF) list2.get(0)).y), new PointF(((PointF) list2.get(1)).x, ((PointF) list2.get(1)).y));
        }
        return new ValuePair<>(new PointF(), new PointF());
    }

    public final void setPoints(@NonNull PointF pointF, @NonNull PointF pointF2) {
        ik.a(pointF, "point1", "Points may not be null.");
        ik.a(pointF2, "point2", "Points may not be null.");
        properties.a(100, createPointLists(pointF, pointF2));
        // Called only after the new points are stored, so the synchronization runs with the
        // updated values.
        annotation.synchronizeToNativeObjectIfAttached(true, true);
    }

    @NonNull
    static List<List<PointF>> createPointLists(@NonNull PointF pointF, @NonNull PointF pointF2) {
        // The capacities 1 and 2 match the single two-point list, and the given PointF objects are
        // added as they are, not copied.
        ArrayList arrayList = new ArrayList(1);
        ArrayList arrayList2 = new ArrayList(2);
        arrayList2.add(pointF);
        arrayList2.add(pointF2);
        arrayList.add(arrayList2);
        return arrayList;
    }
}
