package com.prirero.android.activation.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The answer of the public login and of the invitation token revocation: the URL to continue at
 * (empty when the server sends none).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DsPublicLoginExtraResponse(
    @JsonProperty("url") val url: String = ""
)
