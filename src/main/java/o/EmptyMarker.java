/*
 * Declares no members; implementing types carry it only as a tag.
 */
package o;

public interface EmptyMarker {
}
