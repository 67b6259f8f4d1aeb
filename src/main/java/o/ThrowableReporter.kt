package o

/**
 * Reports a throwable caught from a flow.
 */
internal object ThrowableReporter {

	/**
	 * Only logs the throwable; it is never rethrown to the caller.
	 */
	suspend inline fun report(throwable: Throwable) {
		logError(throwable)
	}
}
