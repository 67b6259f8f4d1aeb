/*
 * Declares a stateless singleton object with no members, usable only by identity.
 */
package o

object EmptyMarker
