/*
 * Abstract annotation base whose minimum size grows with a per-annotation value from tm.a, and
 * whose bounding-box callback only hands both boxes and their names to ik.a.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;
import com.pspdfkit.internal.tm;
import com.pspdfkit.utils.Size;

public abstract class BaseAnnotation extends AnnotationModel implements EmptyMarker {
    @Override
    public void onBoundingBoxChanged(RectF newBoundingBox, RectF oldBoundingBox) {
        ik.a(newBoundingBox, "newBoundingBox");
        ik.a(oldBoundingBox, "oldBoundingBox");
    }

    BaseAnnotation(q1 data, boolean flag) {
        super(data, flag);
    }

    BaseAnnotation(int i) {
        super(i);
    }

    @Override
    public Size getMinimumSize() {
        // The result is doubled and compared with each default dimension, e.g. a half size of 8
        // against a default width of 10 gives a width of 16.
        float halfSize = tm.a(this);
        Size size = AnnotationModel.defaultSize;
        float max = Math.max(size.width, 2.0f * halfSize);
        float max2 = Math.max(size.height, halfSize * 2.0f);
        return new Size(max, max2);
    }
}
