/*
 * Sends a GET request and discards the returned body.
 */
package com.prirero.android.fragments

import core.ApiClient
import shared.Logger as ErrorReporter
suspend fun sendGetRequest(
        backend: ApiClient,
        path: String,
        options: Map<Any, Any>,
        hasNetwork: Boolean
) {
    try {
        backend.request("GET", path, options = options, hasNetwork = hasNetwork)
    } catch (e: Exception) {
        // The exception is swallowed after reporting, so callers cannot tell that the request
        // failed.
        ErrorReporter.sendNonFatal(e)
    }
}
