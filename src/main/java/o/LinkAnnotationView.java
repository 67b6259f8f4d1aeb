/*
 * Annotation view that always reports the LINK type and otherwise relies on AnnotationViewBase.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.internal.q1;

public class LinkAnnotationView extends AnnotationViewBase {
    @Override
    public com.pspdfkit.annotations.AnnotationType getAnnotationType() {
        return com.pspdfkit.annotations.AnnotationType.LINK;
    }

    public LinkAnnotationView(int value) {
        super(value);
    }

    public LinkAnnotationView(q1 source, boolean enabled) {
        super(source, enabled);
    }

    @Override
    public final void onBoundsChanged(RectF rect, RectF otherRect) {
    }

    @Override
    public final void updateState(int state) {
        super.updateState(state);
    }
}
