/*
 * Singleton Variant that adds nothing to its base class.
 */
package o

internal object DefaultVariant : Variant() {
}
