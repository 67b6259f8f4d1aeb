/*
 * Logs a flow error through logError. It ignores the collector and emits nothing to it.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

internal class ThrowableLogger {
    suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") collector: FlowCollector<Any?>, error: Throwable) {
        logError(error)
    }
}
