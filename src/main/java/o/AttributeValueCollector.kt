package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each non-null AddAttribute value to the downstream [collector]
 */
class AttributeValueCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<Any?> {

    /**
     * Any non-null value that is not AddAttribute throws ClassCastException, ending collection.
     */
    override suspend fun emit(value: Any?) {
        return (value as AddAttribute?)?.value?.let { collector.emit(it) } ?: Unit
    }
}
