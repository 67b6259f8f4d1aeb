/*
 * Singleton Marker subtype that adds no members of its own.
 */
package o

object DefaultMarker : Marker()
