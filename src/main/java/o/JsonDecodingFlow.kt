package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper that decodes JSON strings into objects of the [reference] type, such as
 * Map<String, Any>, List<Map<String, Any>> or MessageNavDoc.ConversationDetails.
 *
 * Nothing is decoded until collected; each collect re-collects the source and decodes every
 * emitted string again.
 */
class JsonDecodingFlow<T>(
    private val upstream: Flow<String?>,
    private val reference: TypeReference<T>
) : Flow<T> {
    /**
     * Each upstream string is decoded as it arrives; one malformed string ends the whole
     * collection.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        // Upstream is typed String?, but a null element still makes the collector's cast throw.
        upstream.collect(JsonDecodingCollector(collector, reference))
    }
}
