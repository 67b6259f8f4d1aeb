/*
 * Uploads one multipart part plus a list of extra parts through strategy.upload and converts the
 * response to NetworkResult.
 */
package app

import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import okhttp3.MultipartBody

suspend fun ApiRepository.uploadPart(path: String, part: MultipartBody.Part, parts: MutableList<MultipartBody.Part>): NetworkResult<Any> {
    val response = try {
        // Any exception thrown by strategy.upload returns Error at once, so the code below only
        // handles a response that arrived.
        strategy.upload(path, part, parts)
    } catch (exception: Exception) {
        return NetworkResult.Error(exception)
    }
    return try {
        if (response.isSuccessful)NetworkResult.Success(response.body()!!) else {
            NetworkResult.Error(IOException(response.errorBody()?.string()
                ), response.raw().code)
        }
    } catch (exception: Exception) {
        NetworkResult.Error(exception)
    }
}
