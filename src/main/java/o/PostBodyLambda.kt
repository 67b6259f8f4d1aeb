/*
 * Posts a map body to a path and wraps either the response or any exception in a NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

internal class PostBodyLambda(
    private val outer: EventApiRepository,
    private val path: String,
    private val body: Map<String, Any?>,
) {
    suspend operator fun invoke(): NetworkResult<Any> = try {
        val response = outer.api.post(path, body)
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            // Carries the error body's text as the message, or null if there is no error body,
            // along with the HTTP status code.
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
