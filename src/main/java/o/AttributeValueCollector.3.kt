package o

import kotlinx.coroutines.flow.FlowCollector

class AttributeValueCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<CachedResponse?> {
    override suspend fun emit(value: CachedResponse?) {
        // A null response or null JSON emits nothing downstream.
        value?.json?.let { collector.emit(it) }
    }
}
