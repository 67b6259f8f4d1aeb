package com.prirero.android.activation.account

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The answer of the account sign-up: whether the account was created. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DsAccountLoginSignUpResponse(
    @JsonProperty("ok") val ok: Boolean = false
)
