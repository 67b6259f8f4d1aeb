/*
 * Emits one value: the GET response for route, with map sent in the headers position, decoded with
 * resultType; request or decoding failures reach the collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.flow

internal fun RemoteGetConverter(
    mapper: ApiClient,
    route: String,
    map: Map<String, String>,
    before: Boolean,
    resultType: TypeReference<*>
) = flow {
    mapper.run {
        val responseBody = request("GET", route, null, map, before)
        val deserialized = ApiClient.mapper().readValue(responseBody, resultType)
        emit(deserialized)
    }
}
