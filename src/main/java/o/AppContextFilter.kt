/*
 * Predicate that is true exactly when its argument is an AppContext, so null gives false.
 */
package o

internal object AppContextFilter : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean {
        return it is AppContext
    }
}
