/*
 * Issues one GET request through the repository and emits its response, converted to T by the
 * shared object mapper, as the single value; a failing request or conversion escapes invoke.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class EventGetFlow<out T>(
    private val eventMapper: EventDataRepository,
    private val path: String,
    private val params: Map<*, *>,
    private val cached: Boolean,
    private val returnTypeReference: TypeReference<T>,
) {
    suspend operator fun invoke(collector: FlowCollector<T>) {
        val readValue = eventMapper.request("GET", path, headers = params, cached = cached)
        collector.emit(EventDataRepository.objectMapper().convertValue(readValue, returnTypeReference))
    }
}
