package com.prirero.android.activation.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The answer of the public-app activation: the activation code to install (empty when none). */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DsPublicAppActivationResponse(
    @JsonProperty("activation_code") val activationCode: String = ""
)
