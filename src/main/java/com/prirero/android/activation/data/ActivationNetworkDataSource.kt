package com.prirero.android.activation.data

import androidx.lifecycle.LiveData
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import common.RemoteUrlLoader
import common.ServiceLocator as AppScopes
import api.AccountApi as BaseNetworkDataSource
import androidx.lifecycle.MutableLiveData as ResultLiveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.Feature
import o.ReflectionCache as HiddenPaths
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * The activation configuration through [Feature] (server, or the bundled fallback offline) and the
 * public-app activation through the account API's client. The public-app activation's server path
 * is one of the app's hidden strings (read from the hidden table, which refuses in this copy), so
 * that call ends in an Error result. A third-party or public login posts its form to the page's own endpoint.
 */
class ActivationNetworkDataSource(
    uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseNetworkDataSource(uiDispatcher, ioDispatcher), ActivationDataSource {

    override fun loadActivationInfo(online: Boolean): LiveData<NetworkResult<ActivationInfo>> {
        val result = ResultLiveData<NetworkResult<ActivationInfo>>()

        AppScopes.applicationScope.launch {
            result.postValue(NetworkResult.Loading)

            val networkResult = withContext(ioDispatcher) {
                try {
                    NetworkResult.Success(if (online) Feature.load() else Feature.loadFallback())
                } catch (exception: Throwable) {
                    NetworkResult.Error(exception)
                }
            }

            result.postValue(networkResult)
        }
        return result
    }

    override fun activateViaPublicApp(): LiveData<NetworkResult<String>> {
        val result = ResultLiveData<NetworkResult<String>>()

        AppScopes.applicationScope.launch {
            result.postValue(NetworkResult.Loading)

            val networkResult = withContext(ioDispatcher) {
                var response: Response? = null
                try {
                    val remoteUrlLoader = RemoteUrlLoader(HiddenPaths.resolve(PUBLIC_APP_ACTIVATION_PATH) as String)
                    response = RemoteUrlLoader.execute(remoteUrlLoader.buildRequest(emptyMap()))
                    NetworkResult.Success(handleResponse(response, ::parseDsPublicAppActivationResponse).activationCode)
                } catch (exception: Throwable) {
                    NetworkResult.Error(exception, response?.code)
                }
            }

            result.postValue(networkResult)
        }
        return result
    }

    override fun activateViaThirdPartyLogin(
        endpoint: String,
        branding: String,
        values: Map<String, String>
    ): LiveData<NetworkResult<TplInvitationResponse>> =
        postForm(endpoint, "branding", branding, values, ::parseTplInvitationResponse)

    override fun activateViaPublicLogin(
        endpoint: String,
        language: String,
        values: Map<String, String>
    ): LiveData<NetworkResult<DsPublicLoginExtraResponse>> =
        postForm(endpoint, "language", language, values) {
            ObjectMapperFactory.getObjectMapper().readValue(it.bytes(), DsPublicLoginExtraResponse::class.java)
        }

    /** Posts a form's [values] to a page's [endpoint] with one header; the answer is read by [parse]. */
    private fun <T> postForm(
        endpoint: String,
        header: String,
        headerValue: String,
        values: Map<String, String>,
        parse: (ResponseBody) -> T
    ): LiveData<NetworkResult<T>> {
        val result = ResultLiveData<NetworkResult<T>>()

        AppScopes.applicationScope.launch {
            result.postValue(NetworkResult.Loading)

            val networkResult = withContext(ioDispatcher) {
                var response: Response? = null
                try {
                    // The form's values are the body; a refusal (e.g. 401) ends as an Error with its code.
                    val request = RemoteUrlLoader(endpoint).buildRequest(values).newBuilder()
                        .header(header, headerValue)
                        .build()
                    response = RemoteUrlLoader.execute(request)
                    NetworkResult.Success(handleResponse(response, parse))
                } catch (exception: Throwable) {
                    NetworkResult.Error(exception, response?.code)
                }
            }

            result.postValue(networkResult)
        }
        return result
    }

    private fun parseTplInvitationResponse(responseBody: ResponseBody): TplInvitationResponse =
        ObjectMapperFactory.getObjectMapper().readValue(responseBody.bytes(), TplInvitationResponse::class.java)

    private fun parseDsPublicAppActivationResponse(responseBody: ResponseBody): DsPublicAppActivationResponse {
        val responseBytes = responseBody.bytes()
        return ObjectMapperFactory.getObjectMapper().readValue(
            responseBytes, DsPublicAppActivationResponse::class.java
        )
    }

    companion object {
        /** Key of the public-app activation path in the hidden table. */
        const val PUBLIC_APP_ACTIVATION_PATH = 0
    }
}
