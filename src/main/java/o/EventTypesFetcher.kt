/*
 * Sends a POST through the RequestClient, then emits what its storage holds under the url, header
 * hash and event id. If the call is observed and returned a value, row updates stream through
 * ReadStringFlow and JsonDecodingFlow until that flow ends. Otherwise one stored row, if any, is
 * decoded and emitted once.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

/**
 * Sends a POST request, then emits the cached response: as a stream of updates when observing
 * and the request succeeded, otherwise once.
 */
internal suspend fun FlowCollector<Map<String, Any>>.fetchEventTypes(
    isObserved: Boolean,
    mapper: RequestClient,
    url: String,
    headers: Map<String, Any>,
    reference: TypeReference<Map<String, Any>>,
    body: MutableMap<String, Any?>
) {
    // Any exception becomes null, which sends control to the one-shot read below instead of
    // failing the collector.
    val response = runCatching { mapper.sendRequest("POST", url, headers, body, isObserved) }.getOrNull()

    if (isObserved && response != null) {
        // An event that was never set falls back to an empty id.
        val appEIDPID = try {
            mapper.event.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        // Both paths key the row by headers.hashCode(), so different header contents select a
        // different row.
        val reqHash = headers.hashCode()
        val ref: TypeReference<Map<String, Any>> = MapTypeReference()

        // Equal consecutive rows are dropped, so an unchanged row is not decoded again.
        val observerdFlow = mapper.storage.eventDao()
            .observeAttribute(url, reqHash, appEIDPID)
            .distinctUntilChanged()

        emitAll(
            ReadStringFlow(observerdFlow).let { stringFlow: Flow<String> ->
                JsonDecodingFlow(stringFlow, ref)
                    .flowOn(mapper.dispatcher)
            }
        )
        return
    }

    val appEIDPID = try {
        mapper.event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }
    // With no stored row, nothing is emitted.
    val attr = mapper.storage.eventDao()
        .findAttribute(url, headers.hashCode(), appEIDPID) ?: return

    val dataResponse = RequestClient.objectMapper()
        .readValue<Map<String, Any>>(attr.json, reference)
    emit(dataResponse)
}
