/*
 * Identity easing: transform returns the fraction unchanged, so progress stays linear.
 */
package o

internal object LinearEasing : Easing {
    override fun transform(fraction: Float): Float = fraction
}
