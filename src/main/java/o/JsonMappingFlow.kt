package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that can be used to transform / map JSON input into a Map structure (or a List of Maps,
 * depending on [reference]).
 */
internal class JsonMappingFlow<T>(private val flow: Flow<String>, private val reference: TypeReference<T>) : Flow<T> {
    /**
     * Parsing happens per upstream string, only while this flow is being collected.
     */
    override suspend fun collect(other: FlowCollector<T>) {
        flow.collect(collector = JsonMappingCollector(other, reference))
    }
}
