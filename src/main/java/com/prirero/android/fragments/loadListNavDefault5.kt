/*
 * Sends a GET request only for its side effects, such as filling the cache; the response is
 * discarded, and a failure is reported instead of thrown.
 */
package com.prirero.android.fragments

import o.PrimitiveArrayDeserializersBooleanDeser
import o.otc_subscriber_callbacks_on_video_enabled_set

/** Sends a GET request for [url] and reports any failure */
suspend fun loadListNavDefault5(
    deser: PrimitiveArrayDeserializersBooleanDeser, url: String, params: Map<String, Any?>, useCache: Boolean
) {
    try {
        deser.request(
            method = "GET", url = url, headers = params, useCache = useCache
        )
    } catch (e: Exception) {
        // Exceptions stop here and are not rethrown to the caller.
        otc_subscriber_callbacks_on_video_enabled_set.reportError(e)
    }
}
