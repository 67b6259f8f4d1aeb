package com.prirero.android.pushtoken

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The event server's answer to a push token registration: the id it gave the token. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PushToken(
    @JsonProperty("_id") val pushTokenId: String? = null,
)
