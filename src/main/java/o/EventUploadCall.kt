/*
 * Posts params to endpoint through the repository's service and wraps the response in a
 * NetworkResult. A null headers map is sent as an empty map.
 */
package o

import com.prirero.android.models.result.NetworkResult

import java.io.IOException

class EventUploadCall(private val repository: EventRepository,
                      private val endpoint: String,
                      private val headers: Map<*, *>?,
                      private val params: Map<*, *>) {
    suspend operator fun invoke(): NetworkResult<Any> {
        return try {
            val response = repository.service.post(endpoint, headers
                    ?: emptyMap<Any, Any>(), params)
            if (response.isSuccessful) {
                // A successful response with a null body throws here, and the catch below turns
                // that into an Error.
                NetworkResult.Success(response.body()!!)
            } else {
                NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
            }
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }
}
