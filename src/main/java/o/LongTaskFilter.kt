package o

/**
 * True only for LongTask instances; null and other types give false.
 */
val longTaskFilter: (Any?) -> Boolean = { it is LongTask }
