/*
 * Predicate that is true exactly when its argument is an UnregisterTracking, so null gives false.
 */
package o

internal object UnregisterTrackingFilter : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean {
        return it is UnregisterTracking
    }
}
