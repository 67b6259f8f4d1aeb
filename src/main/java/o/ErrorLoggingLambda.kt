/*
 * Turns a collector and a cause into a call to reportError. A fresh instance holds the cause in a
 * field and passes it on.
 */
package o

class ErrorLoggingLambda : suspend (Any?, Throwable) -> Unit {

    private var e: Throwable? = null

    override suspend fun invoke(collector: Any?, cause: Throwable) {
        ErrorLoggingLambda().apply {
            this.e = cause
        }.invokeSuspend()
    }

    private fun invokeSuspend() {
        reportError(e!!)
    }
}
