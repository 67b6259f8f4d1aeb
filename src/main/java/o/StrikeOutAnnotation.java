/*
 * Text-markup annotation of strike-out type, built from stored data and a flag or from an int and
 * rectangles.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.internal.q1;

import java.util.List;

public final class StrikeOutAnnotation extends TextMarkupAnnotation {
    public StrikeOutAnnotation(q1 data, boolean flag) {
        super(data, flag);
    }

    public StrikeOutAnnotation(int i, List<RectF> list) {
        super(i);
        // The rectangles are set only after the superclass constructor has finished.
        setRects(list);
    }

    @Override
    public final com.pspdfkit.annotations.AnnotationType getType() {
        return com.pspdfkit.annotations.AnnotationType.STRIKEOUT;
    }
}
