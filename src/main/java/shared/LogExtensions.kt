package shared

private const val TAG = "PrireRo"

/** Logs an error message. */
fun logError(message: String?) {
    Logger.error(TAG, message)
}

/** Logs this throwable as an error. */
fun Throwable.logError() {
    Logger.error(TAG, message, this)
}

/** Logs this throwable as an error. */
fun Throwable.logException() {
    Logger.error(TAG, message, this)
}

/** Logs an informational message. */
fun logMessage(message: String?) {
    Logger.log(TAG, message)
}
