package com.prirero.android.activation.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.InvitationResponse

/**
 * The answer of a third-party login: the account the third party signed in, with that account's
 * invitations (and, from [InvitationResponse], the url the login may continue at).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class TplInvitationResponse : InvitationResponse() {
    @field:JsonProperty("account_name")
    var accountName: String = ""
}
