package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Make the request and convert the response into the given type. The [collector] receives the
 * converted value.
 */
internal class FetchAndEmitSource<T>(
    private val client: ApiClient,
    private val url: String,
    private val headers: Map<String, Any?>,
    private val header: Boolean,
    private val reference: TypeReference<T>
) {
    suspend operator fun invoke(collector: FlowCollector<T>) {
        // The cast throws ClassCastException when request returns something other than a String,
        // so nothing reaches the collector.
        val json = client.request("GET", url, null, headers, header) as String
        val converted: T = ApiClient.mapper().readValue(json, reference)
        collector.emit(converted)
    }
}
