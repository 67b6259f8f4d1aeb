/*
 * Runs the account calls (invitation-token validation and revocation, sign-up, sign-in and the
 * account-exists check) against a remote endpoint and reports each one through LiveData. Each
 * public call builds an okhttp Request from the given RemoteUrlLoader with one of the build
 * methods. It executes the request on ioDispatcher inside the application-wide scope and passes
 * the response to the inherited handleResponse together with a Jackson parser. It then posts
 * Loading, followed by one Success or Error. Only token validation also supplies a failure parser,
 * so a service error body becomes an Error that carries the service's own code.
 */
package com.prirero.android.activation.account

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.dto.ServiceErrorInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import common.ServiceLocator as AppScopes
import api.AccountApi as BaseNetworkDataSource
import common.RemoteUrlLoader
import androidx.lifecycle.MutableLiveData as StateRecorder
import common.UrlUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Both dispatchers default to Main and IO but can be replaced, for example in tests; they go to
 * the base class, and ioDispatcher is the one each call switches to for the blocking network work.
 */
internal class AccountNetworkDataSource(
    uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseNetworkDataSource(
    uiDispatcher, ioDispatcher
), AccountDataSource {

    override fun validateTokenInvitation(
        remoteUrlLoader: RemoteUrlLoader,
        emailPinRequestData: EmailPinRequestData,
        pageIndex: Int
    ): LiveData<out NetworkResult<DsInvitationTokenResponse>> {
        // Returned to the caller immediately, while the launched coroutine fills it later, so an
        // observer sees no value at the moment the method returns.
        val liveData = StateRecorder<NetworkResult<DsInvitationTokenResponse>>()
        AppScopes.applicationScope.launch {
            // postValue is used because the coroutine need not run on the main thread; with
            // LiveData, if Loading and the result are both posted before the main thread
            // dispatches, observers may see only the result.
            liveData.postValue(NetworkResult.Loading)
            val result = withContext(ioDispatcher) {
                // Kept outside runCatching so the error branch can still report the HTTP code when
                // the failure happens after execute returned, such as a parse exception; it stays
                // null when execute itself threw, and the Error's code is then null.
                var response: Response? = null
                runCatching {
                    val currentResponse = RemoteUrlLoader.execute(
                        buildValidateTokenInvitation(remoteUrlLoader, emailPinRequestData, pageIndex)
                    )
                    response = currentResponse
                    // A failed validation is mapped to the service's error info from the response body
                    handleResponse(
                        currentResponse,
                        { parseDsInvitationTokenResponse(it) },
                        { handleFailedTokenValidation(it) }
                    )?.let {
                        // handleResponse may yield either the parsed token or the ServiceErrorInfo
                        // from the failure parser; for example, an error body with errorText "x"
                        // and errorCode 400 becomes Error(Exception("x"), 400), and a null result
                        // falls through to the elvis branch using the HTTP message and code.
                        when (it) {
                            is DsInvitationTokenResponse -> NetworkResult.Success(it)
                            is ServiceErrorInfo -> NetworkResult.Error(
                                Exception(it.errorText),
                                it.errorCode
                            )
                            else -> {
                                // Any other returned type is reported with the HTTP status rather
                                // than a service error.
                                NetworkResult.Error(
                                    Exception(currentResponse.message),
                                    currentResponse.code
                                )
                            }

                        }
                    } ?: NetworkResult.Error(
                        Exception(currentResponse.message),
                        currentResponse.code
                    )
                }.getOrElse {
                    // runCatching catches every Throwable from building, executing or parsing,
                    // including Jackson read failures, so the LiveData always receives a terminal
                    // value.
                    NetworkResult.Error(
                        it,
                        response?.code
                    )
                }
            }
            liveData.postValue(result)
        }
        return liveData
    }

    /**
     * Follows the same Loading-then-result pattern as validation, but passes no failure parser and
     * does no type dispatch.
     */
    override fun revokeTokenInvitation(
        remoteUrlLoader: RemoteUrlLoader,
        token: String
    ): LiveData<out NetworkResult<DsPublicLoginExtraResponse>> {
        val liveData = StateRecorder<NetworkResult<DsPublicLoginExtraResponse>>()
        AppScopes.applicationScope.launch {
            liveData.postValue(NetworkResult.Loading)
            val result = withContext(ioDispatcher) {
                var response: Response? = null
                runCatching {
                    val currentResponse =
                        RemoteUrlLoader.execute(buildRevokeTokenInvitation(remoteUrlLoader, token))
                    response = currentResponse
                    // The handleResponse result is wrapped in Success directly, so only a thrown
                    // exception turns into an Error here.
                    NetworkResult.Success(
                        handleResponse(currentResponse, { parseDsPublicLoginExtraResponse(it) })
                    )
                }.getOrElse {
                    NetworkResult.Error(
                        it, response?.code
                    )
                }
            }
            liveData.postValue(result)
        }
        return liveData
    }

    /**
     * Sends email, password, branding and scheme as the request map and parses the body as
     * DsAccountLoginSignUpResponse; errors follow the same runCatching path as revocation.
     */
    override fun singUp(
        remoteUrlLoader: RemoteUrlLoader,
        email: String,
        password: String,
        branding: String,
        scheme: String
    ): LiveData<out NetworkResult<DsAccountLoginSignUpResponse>> {
        val liveData = StateRecorder<NetworkResult<DsAccountLoginSignUpResponse>>()
        AppScopes.applicationScope.launch {
            liveData.postValue(NetworkResult.Loading)
            val result = withContext(ioDispatcher) {
                var response: Response? = null
                runCatching {
                    val currentResponse = RemoteUrlLoader.execute(
                        buildSignUpRequest(
                            httpClient = remoteUrlLoader,
                            email = email,
                            password = password,
                            branding = branding,
                            scheme = scheme
                        )
                    )
                    response = currentResponse
                    NetworkResult.Success(
                        handleResponse(currentResponse, { parseDsAccountLoginSignUpResponse(it) })
                    )
                }.getOrElse {
                    NetworkResult.Error(
                        it, response?.code
                    )
                }
            }
            liveData.postValue(result)
        }
        return liveData
    }

    /**
     * Parses the reply with the same parser as token validation, so a successful sign-in yields a
     * DsInvitationTokenResponse.
     */
    override fun singIn(
        remoteUrlLoader: RemoteUrlLoader,
        email: String,
        password: String,
        branding: String,
        scheme: String
    ): LiveData<out NetworkResult<DsInvitationTokenResponse>> {
        val liveData = StateRecorder<NetworkResult<DsInvitationTokenResponse>>()
        AppScopes.applicationScope.launch {
            liveData.postValue(NetworkResult.Loading)
            val result = withContext(ioDispatcher) {
                var response: Response? = null
                runCatching {
                    val currentResponse = RemoteUrlLoader.execute(
                        buildSignInRequest(
                            httpClient = remoteUrlLoader,
                            email = email,
                            password = password,
                            branding = branding,
                            scheme = scheme
                        )
                    )
                    response = currentResponse
                    NetworkResult.Success(
                        handleResponse(currentResponse, { parseDsInvitationTokenResponse(it) })
                    )
                }.getOrElse {
                    NetworkResult.Error(
                        it, response?.code
                    )
                }
            }
            liveData.postValue(result)
        }
        return liveData
    }

    /**
     * appSchemeId and appBranding are passed on as the scheme and branding query values.
     */
    override fun checkExists(
        remoteUrlLoader: RemoteUrlLoader,
        email: String,
        appSchemeId: String,
        appBranding: String
    ): LiveData<out NetworkResult<DsPrireRoAccountExistsResponse>> {
        val liveData = StateRecorder<NetworkResult<DsPrireRoAccountExistsResponse>>()
        AppScopes.applicationScope.launch {
            liveData.postValue(NetworkResult.Loading)
            val result = withContext(ioDispatcher) {
                var response: Response? = null
                runCatching {
                    val currentResponse = RemoteUrlLoader.execute(
                        buildCheckExistsRequest(
                            httpClient = remoteUrlLoader,
                            email = email,
                            scheme = appSchemeId,
                            branding = appBranding
                        )
                    )
                    response = currentResponse
                    NetworkResult.Success(handleResponse(currentResponse, { parseDsPrireRoAccountExistsResponse(it) }))
                }.getOrElse {
                    NetworkResult.Error(
                        it, response?.code
                    )
                }
            }
            liveData.postValue(result)
        }
        return liveData
    }

    /**
     * The request map has the shape {"code", "token", "page", "form"}, where form is a nested map
     * of the user's form answers; the body itself is built by the loader's buildRequest.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun buildValidateTokenInvitation(
        httpClient: RemoteUrlLoader,
        data: EmailPinRequestData,
        pageIndex: Int
    ): Request {
        val jsonParametersMap = mutableMapOf<String, Any?>(
            "code" to data.pinDigits,
            "token" to data.temporaryPinToken,
            "page" to pageIndex
        )
        // Copies formValues into a new mutable map by looking up each key, so {"name": "A"}
        // becomes "form": {"name": "A"}, and a key whose value is null is kept with a null value.
        jsonParametersMap["form"] = data.formValues.keys.associateTo(mutableMapOf()) { key ->
            key to data.formValues[key]
        }
        return httpClient.buildRequest(jsonParametersMap)
    }

    /**
     * The body carries only the invitation token under the key "token".
     */
    fun buildRevokeTokenInvitation(httpClient: RemoteUrlLoader, invitationToken: String): Request {
        return httpClient.buildRequest(mutableMapOf<String, Any?>("token" to invitationToken))
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun buildSignUpRequest(
        httpClient: RemoteUrlLoader,
        email: String,
        password: String,
        branding: String,
        scheme: String
    ): Request {
        return httpClient.buildRequest(mapOf(
            "email" to email,
            "password" to password,
            "branding" to branding,
            "scheme" to scheme
        ))
    }

    /**
     * The map has exactly the same keys as buildSignUpRequest; both are passed to
     * httpClient.buildRequest unchanged.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun buildSignInRequest(
        httpClient: RemoteUrlLoader,
        email: String,
        password: String,
        branding: String,
        scheme: String
    ): Request {
        return httpClient.buildRequest(mapOf(
            "email" to email,
            "password" to password,
            "branding" to branding,
            "scheme" to scheme
        ))
    }

    /**
     * Unlike the other builders, this one bypasses buildRequest and issues a GET whose parameters
     * go into the URL through UrlUtils.buildUrl, reusing the loader's url and headers.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun buildCheckExistsRequest(
        httpClient: RemoteUrlLoader,
        email: String,
        scheme: String,
        branding: String
    ): Request {
        val map = mapOf(
            "email" to email,
            "branding" to branding,
            "scheme" to scheme
        )
        val reqUrl = UrlUtils.buildUrl(httpClient.url, map)
        return Request.Builder()
            .url(reqUrl)
            .get()
            .headers(httpClient.headers)
            .build()
    }

    /**
     * Returns null when the response has no body; otherwise the whole body is read as
     * ServiceErrorInfo, and a malformed body throws into the caller's runCatching.
     */
    internal fun handleFailedTokenValidation(response: Response): ServiceErrorInfo? {
        return response.body?.let { parseServiceErrorInfo(it) }
    }

    /**
     * bytes() reads the entire body into memory and consumes it, and an okhttp body can be read
     * only once, so each response must go through just one parser.
     */
    @VisibleForTesting
    internal fun parseDsInvitationTokenResponse(responseBody: ResponseBody): DsInvitationTokenResponse {
        return ObjectMapperFactory.getObjectMapper()
            .readValue(responseBody.bytes(), DsInvitationTokenResponse::class.java)
    }

    @VisibleForTesting
    internal fun parseDsPublicLoginExtraResponse(responseBody: ResponseBody): DsPublicLoginExtraResponse {
        return ObjectMapperFactory.getObjectMapper()
            .readValue(responseBody.bytes(), DsPublicLoginExtraResponse::class.java)
    }

    @VisibleForTesting
    internal fun parseDsAccountLoginSignUpResponse(responseBody: ResponseBody): DsAccountLoginSignUpResponse {
        return ObjectMapperFactory.getObjectMapper()
            .readValue(responseBody.bytes(), DsAccountLoginSignUpResponse::class.java)
    }

    @VisibleForTesting
    internal fun parseDsPrireRoAccountExistsResponse(responseBody: ResponseBody): DsPrireRoAccountExistsResponse {
        return ObjectMapperFactory.getObjectMapper()
            .readValue(responseBody.bytes(), DsPrireRoAccountExistsResponse::class.java)
    }

    /**
     * Private and used only by handleFailedTokenValidation, so only the validation flow ever
     * decodes a service error body.
     */
    private fun parseServiceErrorInfo(responseBody: ResponseBody): ServiceErrorInfo {
        return ObjectMapperFactory.getObjectMapper()
            .readValue(responseBody.bytes(), ServiceErrorInfo::class.java)
    }
}
