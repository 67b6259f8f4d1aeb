/*
 * Describes an indexed element container that also reports a capacity, a size and two integer
 * positions.
 */
package o

interface ConstraintBottomBarrierScope<T> {

    fun capacity(): Int

    fun size(): Int

    fun get(index: Int): T

    fun read(): Int

    fun write(): Int

}
