/*
 * Immutable four-sided inset whose values can be read only inside the class.
 */
package o

data class InitialPadding(
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int
)
