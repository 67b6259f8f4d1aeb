/*
 * Marker subtype of the property provider listener that declares no members of its own.
 */
package o;

public interface PropertyChangeStartedListener extends AnnotationPropertyProvider.Listener {
}
