package com.prirero.android.fragments

import app.EventRepository
import shared.logError

internal suspend fun BlocksListNavFragmentLoadDefault5(
    connector: EventRepository,
    url: String,
    headers: Map<String, String>,
    onlyCache: Boolean
) {
    // The result is discarded, and an Exception is logged rather than rethrown.
    try {
        connector.sendRequest("GET", url, null, headers, onlyCache)
    } catch (e: Exception) {
        e.logError()
    }
}
