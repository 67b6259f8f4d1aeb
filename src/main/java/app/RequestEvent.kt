/*
 * Converts an arbitrary payload with toParams, sends it through strategy.request with optional
 * headers, and wraps the result in NetworkResult.
 */
package app

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun ApiRepository.requestEvent(path: String, payload: Any?, headers: Map<String, Any>?): NetworkResult<Any> {
    val response = try {
        // A failure inside toParams is caught here as well and returned as Error.
        strategy.request(path, toParams(payload), headers)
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
