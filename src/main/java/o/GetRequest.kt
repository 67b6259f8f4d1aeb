/*
 * Performs a GET on the endpoint through restApi and wraps the outcome in a NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import app.EventRepository as EventMapper

internal suspend fun EventMapper.getRequest(endpoint: String): NetworkResult<Any?> {
    return try {
        val response = restApi.get(endpoint)

        // Evaluate results
        if (response.isSuccessful) {
            // A null body makes !! throw, which the catch below returns as Error(e).
            NetworkResult.Success(response.body()!!)
        } else {
            // For a non-2xx status, the error body text becomes the IOException message, paired
            // with the HTTP status code.
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
