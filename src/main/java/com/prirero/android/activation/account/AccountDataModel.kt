package com.prirero.android.activation.account

import com.prirero.android.activation.data.EmailPinRequestData
import common.RequestHeader
import common.RequestKeys

/**
 * Each call builds a fresh RequestHeader from that operation's RequestKeys entry and passes the
 * other arguments through unchanged; T keeps the concrete data source type visible to callers.
 */
class AccountDataModel<T : AccountDataSource>(private val dataSource: T) {

    fun checkExists(
        email: String,
        appSchemeId: String,
        appBranding: String
    ) = dataSource.checkExists(
        requestHeader = RequestHeader(RequestKeys.checkExistsKey),
        email = email,
        appSchemeId = appSchemeId,
        appBranding = appBranding
    )

    fun signIn(
        email: String,
        password: String,
        branding: String,
        scheme: String
    ) = dataSource.singIn(
        requestHeader = RequestHeader(RequestKeys.signInKey),
        email = email,
        password = password,
        branding = branding,
        scheme = scheme
    )

    fun signUp(
        email: String,
        password: String,
        branding: String,
        scheme: String
    ) = dataSource.singUp(
        requestHeader = RequestHeader(RequestKeys.signUpKey),
        email = email,
        password = password,
        branding = branding,
        scheme = scheme
    )

    fun revokeTokenInvitation(
        token: String
    ) = dataSource.revokeTokenInvitation(
        requestHeader = RequestHeader(RequestKeys.revokeTokenKey),
        token = token
    )

    /**
     * pageIndex is forwarded as given, with no range check at this layer.
     */
    fun validateTokenInvitation(
        emailPinRequestData: EmailPinRequestData,
        pageIndex: Int
    ) = dataSource.validateTokenInvitation(
        requestHeader = RequestHeader(RequestKeys.validateTokenKey),
        emailPinRequestData = emailPinRequestData,
        pageIndex = pageIndex
    )
}
