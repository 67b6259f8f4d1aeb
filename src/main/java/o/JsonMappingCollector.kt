package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

/**
 * Decodes each incoming JSON string with [reference] (a Map, or a List of Maps) and passes the
 * result on to [other].
 */
internal class JsonMappingCollector<T>(private val other: FlowCollector<T>,
    private val reference: TypeReference<T>) : FlowCollector<Any?> {
    /**
     * Each string must hold one JSON value of the reference's type, for example one JSON array of
     * objects; a Jackson parse failure propagates.
     */
    override suspend fun emit(value: Any?) {
        val mapIn: T = JsonMapperProvider.objectMapper().readValue(value as String, reference)
        other.emit(mapIn)
    }
}
