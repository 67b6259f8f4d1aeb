package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingFlow(
    private val flow: Flow<String>,
    private val typeReference: TypeReference<List<Map<String, Any>>>
) : Flow<List<Map<String, Any>>> {

    /**
     * Each upstream string is decoded as it arrives; one malformed string ends the whole
     * collection.
     */
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
        val decoding = JsonDecodingCollector(collector, typeReference)
        flow.collect(decoding)
    }
}
