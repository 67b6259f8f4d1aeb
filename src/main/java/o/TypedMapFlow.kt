package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypedMapFlow(private val read: Flow<Any?>, private val reference: TypeReference<Map<String, Any?>>) : Flow<Map<String, Any?>> {

    /**
     * Upstream values reach collector only through ValueDecodingCollector, which is given
     * reference as the target type.
     */
    override suspend fun collect(collector: FlowCollector<Map<String, Any?>>) {
        read.collect(ValueDecodingCollector(collector, reference))
    }
}
