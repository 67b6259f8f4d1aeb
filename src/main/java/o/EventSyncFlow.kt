/*
 * Sends a POST through request, then reads a stored row keyed by url, body hash and user id. If
 * before is set and a response came back, it emits each changed stored value; otherwise it emits
 * at most one.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal fun EventSyncFlow(
    before: Boolean,
    mapper: ApiClient,
    url: String,
    body: Map<String, String>,
    reference: TypeReference<*>,
    headers: Map<String, String>
) = flow {
    mapper.run {
        // Any Throwable from the request becomes null, which sends control to the single-lookup
        // branch.
        val response: String? = try {
            request("POST", url, body, headers, before)
        } catch (t: Throwable) {
            null
        }
        if (before && response != null) {
            // Map.hashCode sums its entry hashes, so bodies with equal entries share a key
            // whatever their order.
            val hash = body.hashCode()
            // event is lateinit and may not be set yet
            val userId = try {
                event.appEIDPID
            } catch (e: UninitializedPropertyAccessException) {
                ""
            }
            // Repeated identical rows are dropped before decoding, and flowOn runs observing and
            // decoding on dispatcher.
            emitAll(
                store.dao().observe(
                    url = url,
                    mapHash = hash,
                    userId = userId
                ).distinctUntilChanged()
                    .map { ApiClient.mapper().readValue(it, reference) }
                    .flowOn(dispatcher)
            )
        } else {
            // event is lateinit and may not be set yet
            val userId = try {
                event.appEIDPID
            } catch (e: UninitializedPropertyAccessException) {
                ""
            }
            val hash = body.hashCode()
            val cache = store.dao().fetch(
                url = url,
                mapHash = hash,
                userId = userId
            )
            // With no stored row, the flow completes without emitting.
            if (cache != null) {
                val converted = ApiClient.mapper().readValue(cache.body, reference)
                emit(converted)
            }
        }
    }
}
