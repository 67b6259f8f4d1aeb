package com.prirero.android.activation.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The answer of the password strength check (its score rates the password). */
@JsonIgnoreProperties(ignoreUnknown = true)
class DsAccountLoginPasswordCheckResponse(
    @JsonProperty("score") val score: Int? = null
)
