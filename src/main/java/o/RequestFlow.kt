/*
 * Builds a cold flow that, once collected, sends one GET through ApiClient and emits the response
 * converted to T.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun <T> requestFlow(
    client: ApiClient,
    urlSubpath: String,
    dataAttributes: Map<String, Any?>?,
    apiVersion: Boolean,
    type: TypeReference<T?>
): Flow<T?> = flow {
    // The response is cast to String first, so any other result type throws ClassCastException
    // before conversion.
    emit(ApiClient.mapper().convertValue(client.request("GET", urlSubpath, dataAttributes = dataAttributes, apiVersion = apiVersion) as String, type))
}
