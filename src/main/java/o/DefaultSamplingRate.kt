/*
 * Singleton LongTaskTrackingStrategy built with a Margin whose four offsets are all zero.
 */
package o

object DefaultSamplingRate : LongTaskTrackingStrategy(
    Margin()
)
