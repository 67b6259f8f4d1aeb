/*
 * Turns each account call into a data source request: it builds a RequestHeader from the matching
 * RequestKeys URL and forwards the caller's arguments unchanged. Each call returns the source's
 * LiveData of NetworkResult. A fresh header is built on every call and no state is kept between
 * calls, so the methods can be called in any order.
 */
package com.prirero.android.activation.account

import com.prirero.android.activation.data.EmailPinRequestData
import api.AccountApi.Companion as RequestKeys
import common.RemoteUrlLoader as RequestHeader

/**
 * T only has to implement AccountDataSource, and the model holds nothing but this source.
 */
class AccountDataModel<T : AccountDataSource>(private val dataSource: T) {

    fun checkExists(
        email: String,
        appSchemeId: String,
        appBranding: String
    ) = dataSource.checkExists(
        requestHeader = RequestHeader(RequestKeys.checkExistsUrl()),
        email = email,
        appSchemeId = appSchemeId,
        appBranding = appBranding
    )

    /**
     * Maps onto the data source's singIn and singUp spellings; branding and scheme are passed
     * through exactly as given.
     */
    fun signIn(
        email: String,
        password: String,
        branding: String,
        scheme: String
    ) = dataSource.singIn(
        requestHeader = RequestHeader(RequestKeys.signInUrl()),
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
        requestHeader = RequestHeader(RequestKeys.signUpUrl()),
        email = email,
        password = password,
        branding = branding,
        scheme = scheme
    )

    fun revokeTokenInvitation(
        token: String
    ) = dataSource.revokeTokenInvitation(
        requestHeader = RequestHeader(RequestKeys.tokenRevokeUrl()),
        token = token
    )

    /**
     * pageIndex is passed through untouched, with no range check at this layer.
     */
    fun validateTokenInvitation(
        emailPinRequestData: EmailPinRequestData,
        pageIndex: Int
    ) = dataSource.validateTokenInvitation(
        requestHeader = RequestHeader(RequestKeys.tokenValidateUrl()),
        emailPinRequestData = emailPinRequestData,
        pageIndex = pageIndex
    )
}
