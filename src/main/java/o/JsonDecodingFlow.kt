package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper that decodes JSON strings into Map<String, Any> objects.
 */
class JsonDecodingFlow(
    private val upstream: Flow<String?>,
    private val reference: TypeReference<Map<String, Any>>
) : Flow<Map<String, Any>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Any>>) {
        // Upstream is typed String?, but a null element still makes the collector's cast throw.
        upstream.collect(JsonDecodingCollector(collector, reference))
    }
}
