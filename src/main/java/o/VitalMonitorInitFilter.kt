/*
 * Predicate that is true exactly when its argument is a VitalMonitorInit, so null gives false.
 */
package o

internal object VitalMonitorInitFilter : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean {
        return it is VitalMonitorInit
    }
}
