/*
 * Forwards a thrown error's message, which may be null, to the source's reportError.
 */
package o

class ErrorMessageForwarder(
    private val source: RemoteDataSource
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        source.reportError(error.message)
    }
}
