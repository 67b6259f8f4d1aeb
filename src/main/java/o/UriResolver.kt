/*
 * Generic contract turning an input V into a T, with access to a ZoomableState; T may be nullable.
 */
package o

interface UriResolver<V : Any, T : Any?> {
    fun resolve(input: V, callback: ZoomableState): T
}
