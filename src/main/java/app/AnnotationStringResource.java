/*
 * Represents a file annotation whose content comes from an optional string. When a string is
 * given, a resource is built around it and registered with the inherited resource holder, and the
 * appearance data is read back from that resource under the object's lock. The annotation keeps a
 * fixed size, cannot be resized and ignores bounds changes.
 */
package app;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.a9;
import com.pspdfkit.internal.c1;
import com.pspdfkit.internal.q1;

public class AnnotationStringResource extends AnnotationItem
{
    private c1 annotationResource;
    
    @Override
    public final AnnotationType getType() {
        return AnnotationType.FILE;
    }
    
    public final AppearanceData getAppearanceStream() {
        synchronized (this) {
            a9 i;
            // The resource is absent when the constructor received a null string, so this returns
            // null in that case.
            if (this.annotationResource != null) {
                i = this.annotationResource.i();
            }
            else {
                i = null;
            }
            return i;
        }
    }
    
    public AnnotationStringResource(final q1 q1, final boolean b, final String s) {
        super(q1, b);
        if (s != null) {
            this.annotationResource = new c1(this, s);
            resourceHolder.setAnnotationResource(this.annotationResource);
        }
    }
    
    @Override
    public final boolean isFixedSize() {
        return true;
    }
    
    @Override
    public final boolean isResizable() {
        return false;
    }
    
    @Override
    public final void onBoundsChanged(final RectF rectF, final RectF rectF2) {
    }
}
