/*
 * Two equivalent predicates, a lambda and an object, true only for LongTask instances.
 */
package o

val longTaskFilter: (Any?) -> Boolean = { it is LongTask }

internal object LongTaskFilter : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean {
        return it is LongTask
    }
}
