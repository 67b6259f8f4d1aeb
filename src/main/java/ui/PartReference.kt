/*
 * Builds a fixed set of Parts for one id once, at construction, and exposes only the two typed
 * ones.
 */
package ui

class PartReference(@JvmField val id: Any) {
    private val negTwo = Parts.Indexed(id, -2)
    private val zero = Parts.Indexed(id, 0)
    @JvmField
    val zeroTyped = Parts.Typed(id, 0)
    private val negOne = Parts.Indexed(id, -1)
    private val one = Parts.Indexed(id, 1)
    @JvmField
    val oneTyped = Parts.Typed(id, 1)
    private val basic = Parts.Basic(id)
}
