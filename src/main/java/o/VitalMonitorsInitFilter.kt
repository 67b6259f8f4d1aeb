/*
 * Predicate that is true only for values that are VitalMonitorsInit instances.
 */
package o

val vitalMonitorsInitFilter: (Any?) -> Boolean = { it is VitalMonitorsInit }
