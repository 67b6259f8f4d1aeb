/*
 * Wraps a PasswordDataSource for the three password calls. Each method builds a RequestContext
 * from the matching IdGenerator URL and passes it, with the caller's arguments, to the data source
 * method of the same name. The data source's LiveData is returned unchanged.
 */
package com.prirero.android.activation.data

import androidx.lifecycle.LiveData
import com.prirero.android.models.result.NetworkResult
import api.AccountApi.Companion as IdGenerator
import common.RemoteUrlLoader as RequestContext

/**
 * Class that requests data
 */
class PasswordDataModel<T : PasswordDataSource>(private val dataSource: T) {

    fun checkPasswordStrength(password: String): LiveData<out NetworkResult<DsAccountLoginPasswordCheckResponse>> = with(dataSource) {
        // A new RequestContext is built on each call. Inside with(dataSource), the two-argument
        // call below resolves to the data source's method, not to this one.
        val requestContext = RequestContext(IdGenerator.passwordCheckUrl())
        checkPasswordStrength(requestContext, password)
    }

    fun resetPassword(email: String, appSchemeId: String, appBranding: String): LiveData<out NetworkResult<DsAccountLoginPasswordRecoveryResponse>> = with(dataSource) {
        val requestContext = RequestContext(IdGenerator.passwordResetUrl())
        resetPassword(requestContext, email, appSchemeId, appBranding)
    }

    fun changePassword(token: String, newPassword: String): LiveData<out NetworkResult<DsAccountLoginRecoveryResponse>> = with(dataSource) {
        val requestContext = RequestContext(IdGenerator.passwordChangeUrl())
        changePassword(requestContext, token, newPassword)
    }
}
