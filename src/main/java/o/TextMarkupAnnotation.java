/*
 * Abstract base for text-markup annotations that ignores bounding-box changes and returns the text
 * under its rectangles, read through the shared text source.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.internal.ld;
import com.pspdfkit.internal.q1;

import java.util.Collections;
import java.util.List;

public abstract class TextMarkupAnnotation extends MarkupAnnotation {
    @Override
    public final void onBoundingBoxChanged(RectF newBoundingBox, RectF oldBoundingBox) {
    }

    protected TextMarkupAnnotation(q1 data, boolean flag) {
        super(data, flag);
    }

    protected TextMarkupAnnotation(int i) {
        super(i);
    }

    public final String getHighlightedText() {
        List<RectF> selectedRects;
        // An invalid annotation yields an empty string without touching the text source.
        if (!isValid()) {
            return "";
        }
        ld source = this.textSource;
        int propertyValue = properties.a(1, Integer.MIN_VALUE).intValue();
        List<RectF> rects = getRects();
        // Integer.MIN_VALUE is the default for unset property 1, so an unset property or no
        // rectangles selects nothing; otherwise the property value and rectangles go to source.a.
        if (properties.a(1, Integer.MIN_VALUE).intValue() == Integer.MIN_VALUE || rects.isEmpty()) {
            selectedRects = Collections.emptyList();
        } else {
            selectedRects = source.a(propertyValue, rects, false);
        }
        // The text still comes from source.a even when the selection is empty.
        return source.a(selectedRects);
    }
}
