package o

/**
 * True only for BackgroundEventTracking instances; null and other types give false.
 */
val backgroundEventTrackingFilter: (Any?) -> Boolean = { it is BackgroundEventTracking }
