/*
 * Logs the error's string form; the collector argument is ignored.
 */
package o

internal class ErrorLogLambda {
    suspend operator fun invoke(
        collector: Any?,
        error: Throwable
    ) {
        logMessage("Error $error")
    }
}
