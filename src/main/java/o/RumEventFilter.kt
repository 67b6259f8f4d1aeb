/*
 * Predicate that returns true only for RumEvent events; null gives false.
 */
package o

object RumEventFilter : (Any?) -> Boolean {
    override fun invoke(event: Any?): Boolean {
        return event is RumEvent
    }
}
