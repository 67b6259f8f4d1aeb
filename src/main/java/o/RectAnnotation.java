package o;

import android.graphics.RectF;

import com.pspdfkit.internal.cd;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.lf;
import com.pspdfkit.internal.q1;
import com.pspdfkit.internal.rk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Annotation whose area lives in the native annotation as quadrilaterals. setRects turns each
 * RectF into a four-corner quad, and getRects turns each quad back into a RectF. Both methods
 * convert on every call and keep no copy, so the native object stays the only state. The corners
 * are written with x values in fields a, c, e, g and y values in b, d, f, h.
 */
public abstract class RectAnnotation extends BaseAnnotation {
    RectAnnotation(int type) {
        super(type);
    }

    RectAnnotation(q1 nativeAnnotation, boolean associatedWithDocument) {
        super(nativeAnnotation, associatedWithDocument);
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    public final void setRects(List<RectF> rectFList) {
        ik.a(rectFList, "rects", "Annotation rectangles may not be null.");
        for (RectF rectFElement : rectFList) {
            ik.a(rectFElement, "rects", "Annotation rectangles may not contain a null element");
        }
        cd nativeAnnotation = this.nativeAnnotation;
        ik.a((Object) rectFList, "rects");
        ArrayList<rk> quads = new ArrayList<>(rectFList.size());
        for (RectF rect : rectFList) {
            ik.a(rect, "rect");
            float left = rect.left;
            float top = rect.top;
            float right = rect.right;
            float bottom = rect.bottom;
            // Corner order is top-left, top-right, bottom-left, bottom-right; for example left 0,
            // top 10, right 5, bottom 2 gives (0,10), (5,10), (0,2), (5,2).
            quads.add(new rk(left, top, right, top, left, bottom, right, bottom));
        }
        // The whole converted list is handed to the native annotation in one call.
        nativeAnnotation.setQuadrilaterals(quads);
    }

    public final List<RectF> getRects() {
        List<rk> quads = this.nativeAnnotation.getQuadrilaterals();
        // When there are no native quads, the caller gets a new empty list rather than null.
        if (quads == null) return new ArrayList<>();

        ik.a((Object) quads, "quads");
        List<RectF> rects = new ArrayList<>(quads.size());
        Iterator<rk> it = quads.iterator();
        while (it.hasNext()) {
            rk quad = it.next();
            ik.a(quad, "quad");
            // Left and right come only from the four x coordinates (a, c, e, g), and top and
            // bottom only from the four y coordinates (b, d, f, h), matching the field layout
            // setRects writes.
            float left = lf.b(quad.a, quad.c, quad.e, quad.g);
            float top = lf.a(new float[]{quad.b, quad.d, quad.f, quad.h});
            float right = lf.a(new float[]{quad.a, quad.c, quad.e, quad.g});
            float[] ys = {quad.b, quad.d, quad.f, quad.h};
            rects.add(new RectF(left, top, right, lf.b(ys)));
        }
        return rects;
    }
}
