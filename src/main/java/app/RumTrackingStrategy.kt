/*
 * Sealed base type; each subclass passes a RumEventMapper and may override the open property.
 */
package app

internal sealed class RumTrackingStrategy(open val rumEventMapper: RumEventMapper)
