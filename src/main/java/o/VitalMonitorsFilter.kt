/*
 * Predicate that returns true only for InitializeVitalMonitors events; null gives false.
 */
package o

internal object VitalMonitorsFilter : (Any?) -> Boolean {
    override fun invoke(event: Any?): Boolean {
        return event is InitializeVitalMonitors
    }
}
