/*
 * Same flow as requestEvent, but the caller supplies the parameter map directly instead of a
 * payload converted by toParams.
 */
package app

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun ApiRepository.requestEventWithMaps(path: String, params: Map<String, Any>, headers: Map<String, Any>?): NetworkResult<Any> {
    val response = try {
        strategy.request(path, params, headers)
    } catch (exception: Exception) {
        return NetworkResult.Error(exception)
    }
    return try {
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            // The HTTP status code travels with the Error, and a missing error body yields an
            // IOException with a null message.
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (exception: Exception) {
        NetworkResult.Error(exception)
    }
}
