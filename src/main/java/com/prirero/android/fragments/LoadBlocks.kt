package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import core.ApiClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

/**
 * Loads blocks from backend
 * @param [useCache] whether the results should be loaded one more time from local storage
 * @param [api] client used for the request and the local response cache
 * @param [url] endpoint from which to load blocks information
 * @param [body] request body
 * @param [responseType] type read from the cached response when local results are not followed
 * @param [query] request query
 */
suspend fun FlowCollector<List<BlockInfo<*, *>>>.loadBlocks(
    useCache: Boolean,
    api: ApiClient,
    url: String,
    body: Map<String, Any?>,
    responseType: TypeReference<List<BlockInfo<*, *>>>,
    query: Map<String, String> = mapOf()
) {
    // Any failure becomes null, which sends loading to the one-shot cache read below.
    val remoteResponseJson =
        try {
            api.request("POST", url, body = body, query = query, useCache = useCache)
        } catch (e: Throwable) {
            null
        }

    val localEventPid = api.event?.appEIDPID ?: ""
    // Cache key uses the map's content hash, so equal bodies match regardless of entry order.
    val bodyHash = body.hashCode()

    //first we check if local results should be followed after a successful remote call
    if (useCache && remoteResponseJson != null) {
        val blockInfoListTypeReference = BlockInfoListTypeReference()
        //returns all matching results from database
        val dbJsonFlow = api.database.dao()
            .getResponseFlow(url, bodyHash, localEventPid)
            .distinctUntilChanged()
        // Suspends while the database flow is collected; returns only when that flow completes.
        emitAll(
            //maps database responses into json, then json into lists of block info
            JsonDecodingFlow(ResponseJsonFlow(dbJsonFlow), blockInfoListTypeReference)
                .flowOn(api.context) //parsing runs on the client's context
        )
    } else {
        //in this case we want to return results directly from database
        val cachedResponse = api.database.dao().getResponse(url, bodyHash, localEventPid)
        // No cached row means the collector receives nothing from this call.
        cachedResponse?.let { response ->
            emit(
                ApiClient.objectMapper().readValue(
                    response.responseJson,
                    responseType
                )
            )
        }
    }
}
