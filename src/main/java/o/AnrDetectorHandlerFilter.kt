package o

/**
 * True only for AnrDetectorHandler instances; null and other types give false.
 */
val anrDetectorHandlerFilter: (Any?) -> Boolean = { it is AnrDetectorHandler }
