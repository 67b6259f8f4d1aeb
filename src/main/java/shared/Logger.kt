/*
 * Wraps android.util.Log so that callers can pass null tags and messages: a null tag becomes
 * "PrireRo" and a null message becomes an empty string. Most methods are aliases that forward to a
 * few writers calling Log.d, Log.e, Log.w or Log.i. The report and exception methods log at error
 * level with the throwable's own message.
 */
package shared

import android.util.Log

/** The app's log: messages and errors under a tag, written to the Android log (the code also names it AppLog;
 * as ErrorReporter it reports caught errors the same way). */
object Logger {
    @JvmStatic
    fun log(tag: String?, message: String?) {
        // The defaults mean the Android log always gets a non-null tag and message.
        Log.d(tag ?: "PrireRo", message ?: "")
    }

    @JvmStatic
    fun log(tag: String?, message: String?, cause: Throwable?) {
        Log.d(tag ?: "PrireRo", message ?: "", cause)
    }

    @JvmStatic
    fun error(tag: String?, message: String?) {
        Log.e(tag ?: "PrireRo", message ?: "")
    }

    @JvmStatic
    fun error(tag: String?, message: String?, cause: Throwable?) {
        Log.e(tag ?: "PrireRo", message ?: "", cause)
    }

    @JvmStatic
    fun errorWithCause(tag: String?, message: String?, cause: Throwable?) {
        error(tag, message, cause)
    }

    @JvmStatic
    fun log(message: String?) {
        // The tagless variants pass a null tag, which ends up as the default tag.
        log(null, message)
    }

    @JvmStatic
    fun error(message: String?) {
        error(null, message)
    }

    @JvmStatic
    fun warn(tag: String?, message: String?) {
        Log.w(tag ?: "PrireRo", message ?: "")
    }

    @JvmStatic
    fun logError(message: String?) {
        error(null, message)
    }

    @JvmStatic
    fun logError(tag: String?, message: String?, cause: Throwable?) {
        error(tag, message, cause)
    }

    @JvmStatic
    fun d(tag: String?, message: String?) = log(tag, message)

    @JvmStatic
    fun debug(message: String?) = log(null, message)

    @JvmStatic
    fun e(tag: String?, message: String?) = error(tag, message)

    @JvmStatic
    fun e(tag: String?, message: String?, cause: Throwable?) = error(tag, message, cause)

    @JvmStatic
    fun w(tag: String?, message: String?) = warn(tag, message)

    @JvmStatic
    fun warn(tag: String?, message: String?, cause: Throwable?) {
        Log.w(tag ?: "PrireRo", message ?: "", cause)
    }

    @JvmStatic
    fun info(tag: String?, message: String?) {
        Log.i(tag ?: "PrireRo", message ?: "")
    }

    /** A caught error, written to the log. */
    @JvmStatic
    fun report(cause: Throwable?) = error(null, cause?.message, cause)

    @JvmStatic
    fun report(cause: Throwable?, message: String?) = error(null, message, cause)

    /**
     * The throwable's own message may be null; it is then written as an empty message, with the
     * stack trace still attached.
     */
    @JvmStatic
    fun logException(cause: Throwable?) = error(null, cause?.message, cause)

    /**
     * This only writes to the local log, the same as report.
     */
    @JvmStatic
    fun sendNonFatal(cause: Throwable?) = report(cause)
}
