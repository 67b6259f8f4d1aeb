/*
 * Sends a PUT with parameters to a path and wraps the outcome in a NetworkResult. The path can
 * first be passed through the repository's segment encoder.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

internal class PutConditionalLambda(
    private val outer: EventApiRepository,
    private val encoded: Boolean,
    private val path: String,
    private val params: Map<String, Any?>,
) {
    suspend operator fun invoke(): NetworkResult<Any> = try {
        // When encoded is false the path goes out unchanged. When it is true, the result of
        // encodeSegment is sent instead.
        val actualPath = if (encoded) EventApiRepository.encodeSegment(path) else path
        val response = outer.api.put(actualPath, params)
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
