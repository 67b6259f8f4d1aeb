/*
 * Predicate that returns true only for EnableDebugging events; null gives false.
 */
package o

object EnableDebuggingFilter : (Any?) -> Boolean {
    override fun invoke(event: Any?): Boolean {
        return event is EnableDebugging
    }
}
