/*
 * Contract for the password requests that PasswordDataModel forwards. Each call takes a prepared
 * RequestContext first and returns LiveData carrying a NetworkResult.
 */
package com.prirero.android.activation.data

import androidx.lifecycle.LiveData
import com.prirero.android.models.result.NetworkResult
import common.RemoteUrlLoader as RequestContext

/**
 * Data in/out source or repository.
 */
interface PasswordDataSource {

    fun checkPasswordStrength(requestContext: RequestContext, password: String): LiveData<out NetworkResult<DsAccountLoginPasswordCheckResponse>>

    fun resetPassword(
        requestContext: RequestContext,
        email: String,
        appSchemeId: String,
        appBranding: String
    ): LiveData<out NetworkResult<DsAccountLoginPasswordRecoveryResponse>>

    /**
     * recoveryToken receives the token argument of PasswordDataModel.changePassword.
     */
    fun changePassword(requestContext: RequestContext, recoveryToken: String, newPassword: String): LiveData<out NetworkResult<DsAccountLoginRecoveryResponse>>
}
