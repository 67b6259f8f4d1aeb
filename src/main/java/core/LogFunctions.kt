package core

import shared.Logger

private const val TAG = "PrireRo"

/** Logs a debug message. */
fun logDebug(message: String?) {
    Logger.log(TAG, message)
}

/** Logs a verbose message (written at debug level). */
fun logVerbose(message: String?) {
    Logger.log(TAG, message)
}

/** Logs this text as an error. */
fun String.logError() {
    Logger.error(TAG, this)
}

/** Logs this throwable as an error. */
fun Throwable.logError() {
    Logger.error(TAG, message, this)
}
