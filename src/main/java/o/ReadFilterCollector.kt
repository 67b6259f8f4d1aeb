package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that unwraps [EventAttribute] and emits its `json` value.
 *
 * Null attributes and null values are skipped.
 */
class ReadFilterCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<T> {
    /**
     * A value that is not an EventAttribute throws; a null value or null json emits nothing.
     */
    override suspend fun emit(value: T) {
        (value as EventAttribute?)?.json?.let { collector.emit(it) }
    }
}
