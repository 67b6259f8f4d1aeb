/*
 * Wraps three password account calls (reset by email, change with a token, strength check) as
 * LiveData streams of NetworkResult. Each public method creates its own live data and launches on
 * AppScopes.applicationScope. There it posts Loading, then switches to ioDispatcher to build a
 * Request with the matching build method and run it through RemoteUrlLoader.execute. The Response
 * goes to handleResponse along with a private parser that maps the body bytes onto the response
 * type. The Success or Error outcome is posted as the second value, and calls share no state
 * beyond the dispatchers.
 */
package com.prirero.android.activation.data

import androidx.lifecycle.LiveData
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import common.ServiceLocator as AppScopes
import api.AccountApi as BaseNetworkDataSource
import common.RemoteUrlLoader
import androidx.lifecycle.MutableLiveData as ResultLiveData
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * The dispatchers go to BaseNetworkDataSource, and ioDispatcher is read from there in every call
 * below, so callers can swap in other dispatchers.
 */
class PasswordNetworkDataSource(
    uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseNetworkDataSource(uiDispatcher, ioDispatcher), PasswordDataSource {
    /**
     * Returns at once with an empty live data; it is filled later by a coroutine that runs in the
     * application scope rather than in a scope the caller supplies.
     */
    override fun resetPassword(remoteUrlLoader: RemoteUrlLoader, email: String, appSchemeId: String, appBranding: String): LiveData<out NetworkResult<DsAccountLoginPasswordRecoveryResponse>> {
        val result = ResultLiveData<NetworkResult<DsAccountLoginPasswordRecoveryResponse>>()

        AppScopes.applicationScope.launch {
            // postValue is used because the coroutine need not be on the main thread; if the final
            // value is posted before the main thread delivers Loading, observers may only see the
            // final value.
            result.postValue(NetworkResult.Loading)

            val response = withContext(ioDispatcher) {
                var networkResult: NetworkResult<DsAccountLoginPasswordRecoveryResponse>
                // Declared outside the try so the Error can carry the HTTP code. A parse failure
                // on a 200 reply gives Error(exception, 200), while a throw from execute itself
                // leaves the code null.
                var response: Response? = null
                try {
                    response = RemoteUrlLoader.execute(buildResetPassword(remoteUrlLoader, email, appSchemeId, appBranding))
                    // Parsing runs inside the try, so a malformed body becomes an Error rather
                    // than escaping the coroutine.
                    networkResult = NetworkResult.Success(handleResponse(response, ::parseDsAccountLoginPasswordRecoveryResponse))
                } catch (exception: Throwable) {
                    networkResult = NetworkResult.Error(exception, response?.code)
                }
                networkResult
            }

            // Exactly one terminal value follows Loading for each call.
            result.postValue(response)
        }
        return result
    }

    /**
     * Sends the email, branding and scheme ids as the request parameters; how they are encoded is
     * up to remoteUrlLoader.buildRequest.
     */
    fun buildResetPassword(remoteUrlLoader: RemoteUrlLoader, email: String, appSchemeId: String, appBranding: String): Request {
        return remoteUrlLoader.buildRequest(
            mutableMapOf(
                "email" to email,
                "branding" to appBranding,
                "scheme" to appSchemeId
            )
        )
    }

    /**
     * Same Loading then Success or Error sequence as resetPassword, keyed on a token and the new
     * password.
     */
    override fun changePassword(remoteUrlLoader: RemoteUrlLoader, token: String, newPassword: String): LiveData<out NetworkResult<DsAccountLoginRecoveryResponse>> {
        val result = ResultLiveData<NetworkResult<DsAccountLoginRecoveryResponse>>()

        AppScopes.applicationScope.launch {
            result.postValue(NetworkResult.Loading)

            val response = withContext(ioDispatcher) {
                var networkResult: NetworkResult<DsAccountLoginRecoveryResponse>
                var response: Response? = null
                try {
                    response = RemoteUrlLoader.execute(buildChangePassword(remoteUrlLoader, token, newPassword))
                    networkResult = NetworkResult.Success(handleResponse(response, ::parseDsAccountLoginRecoveryResponse))
                } catch (exception: Throwable) {
                    networkResult = NetworkResult.Error(exception, response?.code)
                }
                networkResult
            }

            result.postValue(response)
        }
        return result
    }

    /**
     * Carries the token and new password under the keys "token" and "newPassword".
     */
    fun buildChangePassword(remoteUrlLoader: RemoteUrlLoader, token: String, newPassword: String): Request {
        return remoteUrlLoader.buildRequest(
            mutableMapOf(
                "token" to token,
                "newPassword" to newPassword
            )
        )
    }

    /**
     * Same flow again for a single password, with the result type carrying the strength check
     * reply.
     */
    override fun checkPasswordStrength(remoteUrlLoader: RemoteUrlLoader, password: String): LiveData<out NetworkResult<DsAccountLoginPasswordCheckResponse>> {
        val result: ResultLiveData<NetworkResult<DsAccountLoginPasswordCheckResponse>> = ResultLiveData()


        AppScopes.applicationScope.launch {
            result.postValue(NetworkResult.Loading)

            val response = withContext(ioDispatcher) {
                var networkResult: NetworkResult<DsAccountLoginPasswordCheckResponse>
                var response: Response? = null
                try {
                    response =
                        RemoteUrlLoader.execute(buildCheckPasswordStrength(remoteUrlLoader, password))
                    networkResult = NetworkResult.Success(handleResponse(response, ::parseDsAccountLoginPasswordCheckResponse))
                } catch (exception: Throwable) {
                    networkResult = NetworkResult.Error(exception, response?.code)
                }
                networkResult
            }

            result.postValue(response)
        }


        return result
    }

    /**
     * The only parameter sent is the password under the key "password".
     */
    fun buildCheckPasswordStrength(remoteUrlLoader: RemoteUrlLoader, password: String): Request {
        return remoteUrlLoader.buildRequest(
            mutableMapOf(
                "password" to password
            )
        )
    }

    private fun parseDsAccountLoginRecoveryResponse(
        responseBody: ResponseBody
    ): DsAccountLoginRecoveryResponse {
        // bytes() reads the whole body into memory, and an OkHttp body can be consumed only once.
        // A read or mapping exception propagates to the caller's catch.
        val responseBytes = responseBody.bytes()
        return ObjectMapperFactory.getObjectMapper().readValue(
            responseBytes, DsAccountLoginRecoveryResponse::class.java
        )
    }

    /**
     * Same byte read and mapping, targeting the strength check type.
     */
    private fun parseDsAccountLoginPasswordCheckResponse(
        responseBody: ResponseBody
    ): DsAccountLoginPasswordCheckResponse {
        val responseBytes = responseBody.bytes()
        return ObjectMapperFactory.getObjectMapper().readValue(
            responseBytes, DsAccountLoginPasswordCheckResponse::class.java
        )
    }

    /**
     * Same byte read and mapping, targeting the recovery reply used by resetPassword.
     */
    private fun parseDsAccountLoginPasswordRecoveryResponse(
        responseBody: ResponseBody
    ): DsAccountLoginPasswordRecoveryResponse {
        val responseBytes = responseBody.bytes()
        return ObjectMapperFactory.getObjectMapper().readValue(
            responseBytes, DsAccountLoginPasswordRecoveryResponse::class.java
        )
    }
}
