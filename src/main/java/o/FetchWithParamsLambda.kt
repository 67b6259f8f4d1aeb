/*
 * Sends a GET with query parameters to a path the caller gives and returns a NetworkResult instead
 * of throwing.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

internal class FetchWithParamsLambda(
    private val outer: EventApiRepository,
    private val path: String,
    private val params: Map<String, Any?>,
) {
    suspend operator fun invoke(): NetworkResult<Any> = try {
        val response = outer.api.getWithParams(path, params)
        if (response.isSuccessful) {
            // A null body makes the non-null assertion throw, and the catch below turns that into
            // an Error.
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
