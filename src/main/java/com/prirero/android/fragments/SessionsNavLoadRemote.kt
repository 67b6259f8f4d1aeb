/*
 * Sends a GET request only for its effect and discards the response. Any Exception is logged and
 * not rethrown.
 */
package com.prirero.android.fragments

import data.DataLoader
import shared.logError

private suspend fun loadRemoteQuietly(locator: DataLoader, url: String, inputParams: Map<String, Any>, allowOffline: Boolean) {
    try {
        locator.request("GET", url, headers = inputParams, fetchRemote = allowOffline)
    } catch (e: Exception) {
        e.logError()
    }
}
