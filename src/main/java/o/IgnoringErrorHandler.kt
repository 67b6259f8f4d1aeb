package o

class IgnoringErrorHandler(
    source: RemoteDataSource
) : (Throwable) -> Unit {
    /**
     * Consumes the error without rethrowing, so the failure stops here.
     */
    override fun invoke(error: Throwable) {
        // The message is read but not used
        error.message
    }
}
