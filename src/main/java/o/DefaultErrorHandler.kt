/*
 * Timeout hooks for one socket: a timeout becomes a SocketTimeoutException that chains any cause,
 * and timedOut closes the socket, logging close failures rather than propagating them.
 */
package o

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

/**
 * Closes the socket when the timeout fires.
 */
internal class DefaultErrorHandler(private val socket: Socket) : TimeoutWatchdog() {
    override fun newTimeoutException(cause: IOException?): IOException {
        val socketTimeoutException = SocketTimeoutException("timeout")
        if (cause != null) {
            // Keeps the underlying IOException reachable as the cause for callers inspecting the
            // timeout.
            socketTimeoutException.initCause(cause)
        }
        return socketTimeoutException
    }

    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            // Failures from close are logged at WARNING and swallowed, so the timeout path itself
            // never throws an Exception.
            SocketUtils.logger()
                .log(
                    Level.WARNING,
                    "Failed to close timed out socket $socket",
                    e,
                )
        } catch (e: AssertionError) {
            // Assertion errors are rethrown unless isKnownCloseError accepts them; accepted ones
            // are logged like other close failures.
            if (!SocketUtils.isKnownCloseError(e)) {
                throw e
            }

            SocketUtils.logger().log(Level.WARNING, "Failed to close timed out socket $socket", e)
        }
    }
}
