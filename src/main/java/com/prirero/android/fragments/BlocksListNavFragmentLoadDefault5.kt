package com.prirero.android.fragments

import o.PrimitiveArrayDeserializersBooleanDeser
import o.otc_subscriber_callbacks_on_video_enabled_set

internal suspend fun BlocksListNavFragmentLoadDefault5(
    connector: PrimitiveArrayDeserializersBooleanDeser,
    url: String,
    headers: Map<String, String?>,
    onlyCache: Boolean
) {
    // The result is discarded, and an Exception is passed to findIgnoreUnknownProperties rather
    // than rethrown.
    try {
        connector.effectTypeIsVoIP("GET", url, null, headers, onlyCache)
    } catch (e: Exception) {
        otc_subscriber_callbacks_on_video_enabled_set.findIgnoreUnknownProperties(e)
    }
}
