/*
 * Sends a GET request and discards the response, so callers get no result back.
 */
package com.prirero.android.fragments

import core.ApiClient
import shared.Logger as ErrorReporter
suspend fun prefetchBlocks(
    api: ApiClient,
    url: String,
    query: Map<String, String>,
    useCache: Boolean
) {
    try {
        api.request("GET", url, query = query, useCache = useCache)
    } catch (e: Exception) {
        ErrorReporter.report(e)
    }
}
