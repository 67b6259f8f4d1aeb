/*
 * Annotation configuration contract: supported properties, forced defaults and z-index editing
 * flags, produced by a Builder's build().
 */
package o;

import com.pspdfkit.annotations.configuration.AnnotationProperty;

import java.util.EnumSet;

public interface AnnotationConfiguration {
    EnumSet<AnnotationProperty> getSupportedProperties();

    boolean getForceDefaults();

    boolean isZIndexEditingEnabled();

    interface Builder<T> {
        AnnotationConfiguration build();
    }
}
