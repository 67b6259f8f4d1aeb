package o

import shared.Logger

private const val TAG = "PrireRo"

/** Logs an informational message; [args] fill the message's format specifiers. */
fun logInfo(message: String, vararg args: Any?) {
    Logger.log(TAG, if (args.isEmpty()) message else String.format(message, *args))
}

/** Logs an error message. */
fun logError(message: String?) {
    Logger.error(TAG, message)
}

/** Logs an error message under [tag]. */
fun logError(tag: String, message: String?) {
    Logger.error(tag, message)
}

/** Logs a throwable as an error. */
fun logError(error: Throwable) {
    Logger.error(TAG, error.message, error)
}

/** Reports this failure (see [reportError]). */
fun Throwable.reportError() = reportError(this)

/** Reports a failure: logs [error] with an optional [detail] (such as the HTTP code). */
fun reportError(error: Throwable, detail: String? = null) {
    Logger.error(TAG, if (detail == null) error.message else "$detail: ${error.message}", error)
}

/** Logs a throwable as an error. */
fun logException(error: Throwable) {
    Logger.error(TAG, error.message, error)
}
