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

/** Logs a throwable as an error. */
@JvmName("logThrowable")
fun logError(cause: Throwable?) {
    Logger.error(TAG, cause?.message, cause)
}

/** Logs this throwable as an error with a message. */
fun Throwable.logError(message: String?) {
    Logger.error(TAG, message, this)
}

/** Logs this text as an error. */
@JvmName("logErrorText")
fun String.logError() {
    Logger.error(TAG, this)
}

/** Logs an error message. */
fun logErrorMessage(message: String?) {
    Logger.error(TAG, message)
}

/** Logs an error message. */
fun logE(message: String?) {
    Logger.error(TAG, message)
}

/** Logs a throwable as an error. */
@JvmName("logExceptionOf")
fun logException(cause: Throwable?) {
    Logger.error(TAG, cause?.message, cause)
}

/** Logs an error message with its cause. */
fun logException(message: String?, cause: Throwable?) {
    Logger.error(TAG, message, cause)
}

/** Logs a warning. */
fun logWarning(message: String?) {
    Logger.warn(TAG, message)
}

/** Logs a warning with its cause. */
fun logWarning(cause: Throwable?, message: String?) {
    android.util.Log.w(TAG, message ?: "", cause)
}

/** Logs this text as a warning. */
@JvmName("logWarningText")
fun String.logWarning() {
    Logger.warn(TAG, this)
}

/** Logs a debug message. */
fun logDebug(message: String?) {
    Logger.log(TAG, message)
}

/** Logs this text as information. */
fun String.logInfo() {
    Logger.log(TAG, this)
}

