package com.prirero.android.activation.account

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The answer of the account sign-in and of the PIN validation: the invitation token of the
 * account, or the server's error text (a sign-in with a non-empty error failed).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DsInvitationTokenResponse(
    @JsonProperty("token") val token: String = "",
    @JsonProperty("error") val error: String? = null
)
