/*
 * Sends a POST through the API client, then emits the matching stored attribute from the client's
 * store, decoded into X. When caching was requested and the POST returned a value, it follows the
 * store's observable attribute keyed by url, the write map's hash code and the event id, dropping
 * repeats and rows without JSON. Otherwise it reads the stored attribute once and emits it only if
 * a row exists.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

class PostAndEmitLambda<X>(
    private val postable: Boolean,
    private val eventMapper: ApiClient,
    private val url: String,
    private val writeMap: Map<String, Any?>,
    private val reference: TypeReference<X>,
    private val readMap: Map<String, Any?>,
) : suspend (FlowCollector<X>) -> Unit {
    override suspend fun invoke(p1: FlowCollector<X>) {
        // Any failure of the request becomes null, which routes control to the one-shot store read
        // below.
        val result = try {
            eventMapper.request(
                "POST", url, writeMap, readMap, postable
            )
        } catch (e: Throwable) {
            null
        }
        // A successful cached request is observed from the store; otherwise the stored value is read once.
        if (postable && result != null) {
            p1.emitAll(
                eventMapper
                    .store
                    .dao()
                    .observeAttribute(
                        url,
                        writeMap.hashCode(),
                        // the event may not be set yet
                        try {
                            eventMapper.event.appEIDPID
                        } catch (e: UninitializedPropertyAccessException) {
                            ""
                        }
                    )
                    .distinctUntilChanged()
                    .mapNotNull { it?.json }
                    .map { ApiClient.mapper().readValue(it, reference) }
                    .flowOn(eventMapper.dispatcher)
            )
        } else {
            // The lookup key is built the same way as in the observed branch, so both read the
            // same stored attribute; a missing row emits nothing.
            eventMapper
                .store
                .dao()
                .findAttribute(
                    url,
                    writeMap.hashCode(),
                    try {
                        eventMapper.event.appEIDPID
                    } catch (e: UninitializedPropertyAccessException) {
                        ""
                    }
                )
                ?.let {
                    // Decoding errors from the stored JSON are not caught and reach the collector.
                    ApiClient
                        .mapper()
                        .readValue(it.json, reference)
                        .let { p1.emit(it) }
                }
        }
    }
}
