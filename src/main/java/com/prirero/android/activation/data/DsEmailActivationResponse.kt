package com.prirero.android.activation.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.ActivationInfo

/**
 * The answer of the e-mail activation request (shared.EmailActivationTask): the temporary PIN
 * token, and the form to fill when the server asks for one. Written from its callers; the second
 * text field is read by no caller.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DsEmailActivationResponse(
    @JsonProperty("token") val token: String = "",
    @JsonProperty("error") val error: String? = "",
    @JsonProperty("create_account") val createAccount: Boolean = false,
    @JsonProperty("form") val form: Map<String, ActivationInfo.Field> = HashMap(),
)
