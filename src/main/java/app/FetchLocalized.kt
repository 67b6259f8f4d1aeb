/*
 * Issues a GET with no query parameters, adding headers for the configured endpoint scheme and the
 * device locale, and wraps the outcome in NetworkResult.
 */
package app

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import java.util.Locale

suspend fun ApiRepository.fetchLocalized(path: String): NetworkResult<Any> {
    val response = try {
        // The language tag is read on each call, so a changed locale such as en-US applies from
        // the next request on.
        strategy.get(path, mapOf(), mapOf("scheme" to EndpointConfig.endpoint().scheme, "Accept-Language" to Locale.getDefault().toLanguageTag()))
    } catch (exception: Exception) {
        return NetworkResult.Error(exception)
    }
    return try {
        if (response.isSuccessful) NetworkResult.Success(response.body()!!) else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (exception: Exception) {
        NetworkResult.Error(exception)
    }
}
