/*
 * Single-method functional interface that maps one float to another float, so a lambda can stand
 * in for it.
 */
package o

fun interface FloatInterpolator {
    fun interpolate(value: Float): Float
}
