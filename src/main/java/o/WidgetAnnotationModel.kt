package o

import com.pspdfkit.internal.a0
import com.pspdfkit.internal.k5
import com.pspdfkit.internal.q1
import com.pspdfkit.annotations.AnnotationType

open class WidgetAnnotationModel(
        annotation: q1,
        viaWrapper: Boolean,
        nativeWidgetAnnotationDictionary: String?
) : AnnotationBase(annotation, viaWrapper)
{

    init {
        // Only attach a resource when one was given.
        if (nativeWidgetAnnotationDictionary != null) {
            resourceHolder.setAnnotationResource(a0(this, nativeWidgetAnnotationDictionary))
        }
    }

    /**
     * Returns the integer stored under property key 13, or 0 if it is not set.
     */
    final override fun getIntProperty(): Int = properties.a(13, 0)

    /**
     * Returns the type of this annotation.
     */
    final override fun getType(): AnnotationType = AnnotationType.WIDGET

    /**
     * Stores the converted value under property key 13.
     */
    final override fun setIntProperty(value: Int) {
        // Stores k5.d(value), not value itself, so getIntProperty may not read back the exact
        // value passed in.
        properties.a(13, k5.d(value))
    }

}
