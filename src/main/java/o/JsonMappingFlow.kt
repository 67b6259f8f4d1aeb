package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that can be used to transform / map JSON input into a Map structure.
 */
internal class JsonMappingFlow(private val flow: Flow<String>, private val reference: TypeReference<Map<String, Any>>) : Flow<Map<String, Any>> {
    override suspend fun collect(other: FlowCollector<Map<String, Any>>) {
        flow.collect(collector = JsonMappingCollector(other, reference))
    }
}
