/*
 * Posts to a path with a query map and a header map, and returns a NetworkResult rather than
 * throwing exceptions.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

internal class PostWithHeadersLambda(
    private val outer: EventApiRepository,
    private val path: String,
    private val query: Map<String, Any?>,
    private val headers: Map<String, Any?>,
) {
    suspend operator fun invoke(): NetworkResult<Any> = try {
        val response = outer.api.post(path, query, headers)
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (e: Exception) {
        // Any Exception, such as a network failure during the call, becomes an Error that carries
        // only the exception.
        NetworkResult.Error(e)
    }
}
