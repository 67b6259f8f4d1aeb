/*
 * Predicate that returns true only for DisableDebugging events; null gives false.
 */
package o

object DisableDebuggingFilter : (Any?) -> Boolean {
    override fun invoke(event: Any?): Boolean {
        return event is DisableDebugging
    }
}
