/*
 * Converts each emitted value through the shared Jackson mapper into the type held by the type
 * reference, then forwards the result to the wrapped collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.flow.FlowCollector
import com.prirero.android.utils.ObjectMapperFactory

class ParticipantMappingCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val typeReference: TypeReference<*>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val mapper: ObjectMapper = ObjectMapperFactory.getObjectMapper()
        val mappedValue: Any? = mapper.convertValue(value, typeReference)
        collector.emit(mappedValue)
    }
}
