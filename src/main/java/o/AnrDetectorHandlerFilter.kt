/*
 * Two equivalent predicates that are true only for AnrDetectorHandler instances.
 */
package o

val anrDetectorHandlerFilter: (Any?) -> Boolean = { it is AnrDetectorHandler }

internal object AnrDetectorHandlerFilter : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean {
        return it is AnrDetectorHandler
    }
}
