/*
 * Predicate that is true only for values that are FrameRateVitalMonitor instances.
 */
package o

val frameRateVitalMonitorFilter: (Any?) -> Boolean = { it is FrameRateVitalMonitor }
