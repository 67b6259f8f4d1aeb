package o

/**
 * Callback that accepts a string and a value and does nothing.
 */
val stringArgConsumer: (String, Any?) -> Unit = { _, _ -> }
