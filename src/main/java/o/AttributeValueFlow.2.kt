package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each cached response to its JSON string and skips absent values.
 */
class AttributeValueFlow(private val flow: Flow<CachedResponse?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        val valueCollector = AttributeValueCollector<Nothing>(collector)
        flow.collect(valueCollector)
    }
}
