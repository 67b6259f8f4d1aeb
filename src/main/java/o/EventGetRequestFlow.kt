/*
 * Performs a GET request only for its side effect and emits nothing; any Exception from the
 * request is logged and swallowed, so invoke simply returns.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class EventGetRequestFlow(
    private val eventMapper: EventDataRepository,
    private val path: String,
    private val params: Map<*, *>,
    private val cached: Boolean,
) {
    suspend operator fun invoke(collector: FlowCollector<*>) {
        try {
            eventMapper.request("GET", path, headers = params, cached = cached)
        } catch (e: Exception) {
            logError(e)
        }
    }
}
