package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Sends a GET request without emitting anything; failures are only logged.
 */
internal fun <T> fetchQuietly(
    client: ApiClient,
    urlSubpath: String,
    dataAttributes: Map<String, Any?>?,
    apiVersion: Boolean,
): Flow<T> = flow {
    // Completes without emitting; the response is discarded, so collectors only see completion.
    try {
        client.request("GET", urlSubpath, dataAttributes = dataAttributes, apiVersion = apiVersion)
    } catch (e: Exception) { logError(e) }
}
