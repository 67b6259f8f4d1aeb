/*
 * Annotation status that reports the screen annotation type; its constructor passes the source,
 * flag and string unchanged to AnnotationStatus.
 */
package o;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.q1;

public class ScreenAnnotationStatus extends AnnotationStatus
{
    @Override
    public final AnnotationType getAnnotationType() {
        return AnnotationType.SCREEN;
    }
    
    public ScreenAnnotationStatus(final q1 source, final boolean b, final String s) {
        super(source, b, s);
    }
}
