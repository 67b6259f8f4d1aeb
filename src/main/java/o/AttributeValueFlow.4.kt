package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AttributeValueFlow(private val flow: Flow<AttributeResult?>) :
    Flow<String> {

    /**
     * Each collect wraps the downstream anew; upstream nulls produce no emission.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        val mapping = AttributeValueCollector(collector)
        flow.collect(mapping)
    }
}
