/*
 * Declares a singleton Variant that adds no members of its own.
 */
package o

object EmptyVariant : Variant()
