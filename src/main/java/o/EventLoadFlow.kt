/*
 * Sends a POST through the repository, then serves data from the local cache table rather than
 * from the response. Rows are keyed by path, params hash and current event id; with caching on and
 * a successful request the row is observed continuously, otherwise it is read once.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

class EventLoadFlow<out T>(
    private val cached: Boolean,
    private val eventMapper: EventDataRepository,
    private val path: String,
    private val params: Map<*, *>,
    private val typeReference: TypeReference<T>,
    private val eventParams: Map<*, *>,
) {
    suspend operator fun invoke(collector: FlowCollector<T>) {
        // The response is only used to decide whether the cache is observed or read once.
        val readValue = try {
            eventMapper.request("POST", path, params, eventParams, cached)
        } catch (t: Throwable) {
            // Any Throwable becomes null, so a failed request still falls through to the one-shot
            // cache read.
            null
        }

        // currentEvent is lateinit; an unset event yields an empty id.
        val eventId = try {
            eventMapper.currentEvent.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        // Equal params maps hash equally, so they resolve to the same cache row.
        val paramsHashCode = params.hashCode()

        if (cached && readValue != null) {
            // distinctUntilChanged suppresses re-emission when the observed row is unchanged.
            val eventsFlow = eventMapper.database.cacheDao().observe(path, paramsHashCode, eventId).distinctUntilChanged()
            collector.emitAll(
                eventsFlow
                    .mapNotNull { it?.json }
                    .map { EventDataRepository.objectMapper().readValue(it, typeReference) }
                    .flowOn(eventMapper.dispatcher)
            )
        } else {
            val cachedEvent = eventMapper.database.cacheDao().find(path, paramsHashCode, eventId)
            // A missing row emits nothing.
            cachedEvent?.let {
                collector.emit(EventDataRepository.objectMapper().readValue(it.json, typeReference))
            }
        }
    }
}
