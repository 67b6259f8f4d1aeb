/*
 * Declares one operation that maps a StateSource to another StateSource.
 */
package o

interface StateSourceFactory {
    fun wrap(source: StateSource): StateSource
}
