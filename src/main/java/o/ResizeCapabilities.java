/*
 * Property provider that reports whether horizontal and vertical resizing are each enabled.
 */
package o;

public interface ResizeCapabilities extends AnnotationPropertyProvider {
    boolean isHorizontalResizingEnabled();

    boolean isVerticalResizingEnabled();
}
