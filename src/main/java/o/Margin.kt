/*
 * Four edge offsets, each defaulting to zero, so Margin() adds no spacing.
 */
package o

data class Margin(
    val top: Int = 0,
    val bottom: Int = 0,
    val start: Int = 0,
    val end: Int = 0
)
