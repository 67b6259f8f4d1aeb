/*
 * Two equivalent predicates, a lambda and an object, true only for BackgroundEventTracking
 * instances.
 */
package o

val backgroundEventTrackingFilter: (Any?) -> Boolean = { it is BackgroundEventTracking }

internal object BackgroundEventTrackingFilter : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean {
        return it is BackgroundEventTracking
    }
}
