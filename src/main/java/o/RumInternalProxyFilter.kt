/*
 * Predicate that returns true only for InternalProxy events; null gives false.
 */
package o

object RumInternalProxyFilter : (Any?) -> Boolean {
    override fun invoke(event: Any?): Boolean {
        return event is InternalProxy
    }
}
