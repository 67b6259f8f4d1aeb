/*
 * Looks up annotation configurations of a requested class by annotation type, by tool, or by tool
 * and variant, and answers whether a property or z-index editing is supported.
 */
package o;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.configuration.AnnotationProperty;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

public interface AnnotationConfigurationProvider {

    <T extends AnnotationConfiguration> T get(final AnnotationType annotationType, Class<T> clazz);

    <T extends AnnotationConfiguration> T get(final AnnotationTool annotationTool, Class<T> clazz);

    <T extends AnnotationConfiguration> T get(final AnnotationTool annotationTool, AnnotationToolVariant variant, Class<T> clazz);

    boolean isAnnotationPropertySupported(final AnnotationType type, final AnnotationProperty property);

    /**
     * Property check keyed by tool and variant rather than by annotation type.
     */
    boolean isAnnotationPropertySupported(final AnnotationTool annotationTool, final AnnotationToolVariant variant, AnnotationProperty property);

    boolean isZIndexEditingSupported(final AnnotationType type);
}
