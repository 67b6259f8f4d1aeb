/*
 * Sends a DELETE through the repository's strategy and wraps the outcome in NetworkResult, so
 * callers never see a thrown exception.
 */
package app

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

suspend fun ApiRepository.deleteRequest(path: String, params: Map<String, Any>): NetworkResult<Any> {
    val response = try {
        strategy.delete(path, params)
    } catch (exception: Exception) {
        return NetworkResult.Error(exception)
    }
    return try {
        // A success with a null body throws at the non-null assertion, and the catch below turns
        // that into Error.
        if (response.isSuccessful)NetworkResult.Success(response.body()!!) else {
            NetworkResult.Error(IOException(response.errorBody()?.string()
                ), response.raw().code)
        }
    } catch (exception: Exception) {
        NetworkResult.Error(exception)
    }
}
