package com.prirero.android.domain.db.dto

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * A stored sign-in (row of the `accounts` table): how the person signed in (type), where, and what
 * the server gave back. credentials is stored as JSON text through the database's Converters.
 */
@Entity(tableName = "accounts")
data class DBAccount(
    @PrimaryKey var id: String = "",
    var type: Type = Type.Email,
    var branding: String? = null,
    var endpoint: String? = null,
    var credentials: Map<String, Any> = emptyMap(),
    var expired: Boolean = false,
    var identifier: String? = null,
    var lastInvitationRefresh: String? = null,
    var maxRefreshDelay: Long = 0,
    var metaData: String? = null,
    var token: String? = null,
) : Serializable {

    /** How the account signed in; stored as its value. */
    enum class Type(val value: String) {
        Email("email"),
        AccountLogin("account_login"),
        ThirdPartyClient("third_party_client");

        companion object {
            @JvmStatic
            fun fromValue(value: String): Type = values().firstOrNull { it.value == value } ?: Email
        }
    }
}
