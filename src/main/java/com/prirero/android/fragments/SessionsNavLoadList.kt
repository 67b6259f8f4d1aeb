/*
 * Fetches with a GET request, parses the returned string into the given type and emits that single
 * value. Request and parse errors are not caught here.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import data.DataLoader
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Any?>.loadList(locator: DataLoader, url: String,
                                                 inputParams: Map<String, Any>, allowOffline: Boolean, type: TypeReference<Any?>) {
    val resultString = locator.request("GET", url, headers = inputParams, fetchRemote = allowOffline)
    val mapped = DataLoader.objectMapper().readValue(resultString, type)
    emit(mapped)
}
