/*
 * Fetches a path with GET and emits the response body decoded as T.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun <T> FlowCollector<T>.requestForJson(
    mapper: ApiClient,
    path: String,
    headers: Map<String, String?>,
    authenticated: Boolean,
    reference: TypeReference<T>
) {
    val body = mapper.request("GET", path, headers = headers, authenticated = authenticated)
    // Request and parse errors are not caught, so they propagate to the flow's collector.
    emit(ApiClient.objectMapper.readValue(body, reference))
}
