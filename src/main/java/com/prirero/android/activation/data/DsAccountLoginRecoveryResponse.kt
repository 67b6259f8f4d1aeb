package com.prirero.android.activation.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The answer of the password change (ok: the password was changed). */
@JsonIgnoreProperties(ignoreUnknown = true)
class DsAccountLoginRecoveryResponse(
    @JsonProperty("ok") val ok: Boolean = false
)
