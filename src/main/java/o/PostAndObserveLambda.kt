/*
 * Flow body that posts a request through ApiClient, then emits stored responses keyed by url,
 * params hash and appEIDPID from the attribute DAO. When observing and the post returned a value,
 * it streams each change of the stored value, decoded as JSON on api.context. Otherwise it emits
 * the stored value once, or nothing if none exists.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

class PostAndObserveLambda(
    private val observe: Boolean,
    private val api: ApiClient,
    private val url: String,
    private val params: Map<*, *>,
    private val typeReference: TypeReference<List<Map<String, Any>>>,
    private val body: Map<*, *>
) : suspend (FlowCollector<List<Map<String, Any>>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<List<Map<String, Any>>>) {
        // Any exception from post is swallowed, so requestId becomes null and even observing
        // callers go to the one-shot branch.
        val requestId = runCatching {
            api.post("POST", url, params, body, observe)
        }.getOrNull()

        if (observe && requestId != null) {
            // Emits the stored response each time it changes
            val paramsHash = params.hashCode()
            // prireRoEvent is lateinit and may not be set yet
            val appEidPid = try {
                api.prireRoEvent.appEIDPID
            } catch (e: UninitializedPropertyAccessException) {
                ""
            }
            // Consecutive equal DAO results are dropped before decoding, so an unchanged row does
            // not emit again.
            val dataFlow = api.attributeStore.attributeDao()
                .observe(url, paramsHash, appEidPid)
                .distinctUntilChanged()
                .let(::AttributeValueFlow)
                .let { JsonDecodingFlow(it, AttributeListTypeReference()) }
                .flowOn(api.context)
            collector.emitAll(dataFlow)
        } else {
            // Emits the stored response once, if there is one
            val appEidPid = try {
                api.prireRoEvent.appEIDPID
            } catch (e: UninitializedPropertyAccessException) {
                ""
            }
            val paramsHash = params.hashCode()
            // When no stored row matches, it returns without emitting, so the flow completes
            // empty.
            val element = api.attributeStore.attributeDao()
                .fetch(url, paramsHash, appEidPid) ?: return
            val result: List<Map<String, Any>> =
                ApiClient.objectMapper().readValue(element.value, typeReference)
            collector.emit(result)
        }
    }
}
