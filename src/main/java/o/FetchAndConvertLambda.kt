/*
 * A suspend lambda that issues a GET through the API client, parses the response text into X with
 * the client's mapper and emits it once.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class FetchAndConvertLambda<X>(
    private val eventMapper: ApiClient,
    private val url: String,
    private val readMap: Map<String, Any?>,
    private val postable: Boolean,
    private val reference: TypeReference<X>,
) : suspend (FlowCollector<X>) -> Unit {
    override suspend fun invoke(p1: FlowCollector<X>) {
        // A non-String result fails the cast below, and errors from the request are not caught
        // here.
        val result = eventMapper.request("GET", url, headers = readMap, cache = postable)
        (result as String).let { ApiClient.mapper().readValue(it, reference) }.let { p1.emit(it) }
    }
}
