/*
 * Predicate that is true only for values that are TrackingStrategies instances.
 */
package o

val trackingStrategiesFilter: (Any?) -> Boolean = { it is TrackingStrategies }
