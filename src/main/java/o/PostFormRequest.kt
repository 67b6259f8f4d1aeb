/*
 * Sends the event map with restApi.postForm and turns the response, or any thrown exception, into
 * a NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import app.EventRepository as EventMapper

internal suspend fun EventMapper.postFormRequest(
    endpoint: String,
    event: Map<String, Any?>
): NetworkResult<Any?> {
    return try {
        // Send event remote
        val response = restApi.postForm(endpoint, event)

        // Evaluate results
        if (response.isSuccessful) {
            // A null body makes !! throw, and the catch then returns Error(e) with no status code.
            NetworkResult.Success(response.body()!!)
        } else {
            // For a failed status, the error body text (which may be null) becomes the message,
            // paired with the HTTP code.
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code())
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
