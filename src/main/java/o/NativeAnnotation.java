/*
 * Annotation model whose type is fixed at construction from a native type via eg.a, and which
 * ignores bounding-box changes.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.internal.eg;
import com.pspdfkit.internal.jni.NativeAnnotationType;
import com.pspdfkit.internal.q1;

public final class NativeAnnotation extends AnnotationModel {
    private final com.pspdfkit.annotations.AnnotationType annotationType;

    public NativeAnnotation(NativeAnnotationType nativeAnnotationType, q1 data, boolean flag) {
        super(data, flag);
        // Computed once, so every getType call returns this same value.
        this.annotationType = eg.a(nativeAnnotationType);
    }

    @Override
    public final com.pspdfkit.annotations.AnnotationType getType() {
        return this.annotationType;
    }

    @Override
    public final void onBoundingBoxChanged(RectF newBoundingBox, RectF oldBoundingBox) {
    }
}
