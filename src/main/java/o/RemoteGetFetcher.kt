/*
 * Sends a GET only for its effect and discards the body, logging any Exception; the flow never
 * emits.
 */
package o

import kotlinx.coroutines.flow.flow

internal fun RemoteGetFetcher(
    mapper: ApiClient,
    route: String,
    map: Map<String, String>,
    before: Boolean
) = flow<Any?> {
    mapper.run {
        try {
            request("GET", route, null, map, before)
        } catch (e: Exception) {
            logError(e)
        }
    }
}
