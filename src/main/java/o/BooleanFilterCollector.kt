/*
 * Sits between a Boolean flow and its downstream collector, suspending on the downstream emit only
 * for true values.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

// Passes on only true values
class BooleanFilterCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value)
            collector.emit(value)
    }
}
