/*
 * Declares the account operations the data model calls. Each takes a prebuilt RequestHeader plus
 * the request's fields and returns LiveData of NetworkResult, which an implementation fills in.
 * The out projection lets an implementation return LiveData typed with a subtype of the declared
 * NetworkResult.
 */
package com.prirero.android.activation.account

import androidx.lifecycle.LiveData
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.result.NetworkResult
import common.RemoteUrlLoader as RequestHeader

interface AccountDataSource {

    fun checkExists(requestHeader: RequestHeader, email: String, appSchemeId: String, appBranding: String): LiveData<out NetworkResult<DsPrireRoAccountExistsResponse>>

    /**
     * Sign-in and token validation share DsInvitationTokenResponse as their result type, while
     * sign-up returns DsAccountLoginSignUpResponse.
     */
    fun singIn(requestHeader: RequestHeader, email: String, password: String, branding: String, scheme: String): LiveData<out NetworkResult<DsInvitationTokenResponse>>

    fun singUp(requestHeader: RequestHeader, email: String, password: String, branding: String, scheme: String): LiveData<out NetworkResult<DsAccountLoginSignUpResponse>>

    fun revokeTokenInvitation(requestHeader: RequestHeader, token: String): LiveData<out NetworkResult<DsPublicLoginExtraResponse>>

    fun validateTokenInvitation(requestHeader: RequestHeader, emailPinRequestData: EmailPinRequestData, pageIndex: Int): LiveData<out NetworkResult<DsInvitationTokenResponse>>
}
