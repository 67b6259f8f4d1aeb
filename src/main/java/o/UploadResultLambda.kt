/*
 * Runs an upload through the repository's strategy and wraps the outcome in a NetworkResult, so
 * exceptions become Error values rather than propagating.
 */
package o

import com.prirero.android.models.result.NetworkResult

import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Response

class UploadResultLambda(
    private val mapper: EventRepository,
    private val url: String,
    private val headers: Map<String, String>
) {

    suspend operator fun invoke(): NetworkResult<ResponseBody> {
        val apiResponse = try {
            mapper.strategy.upload(url, headers)
        } catch (e: Exception) {
            // Returning here guarantees apiResponse is set below.
            return NetworkResult.Error(e)
        }

        return try {
            if (apiResponse.isSuccessful) {
                // A null body makes !! throw, which the catch below turns into Error.
                NetworkResult.Success(apiResponse.body()!!)
            } else {
                // The error body text becomes the exception message, and the HTTP status code goes
                // with it.
                NetworkResult.Error(IOException(apiResponse.errorBody()?.string()), apiResponse.raw().code())
            }
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }
}
