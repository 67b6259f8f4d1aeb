/*
 * Supplies a current value of T and decides whether two values count as equivalent.
 */
package o

interface ChangeDetector<T> {

    fun get(): T

    fun areEquivalent(a: T, b: T): Boolean
}
