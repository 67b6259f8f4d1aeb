/*
 * Forwards a value only when it is false; the cast throws for non-Boolean values.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanFlowCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value as Boolean == false) {
            collector.emit(value)
        }
    }
}
