/*
 * Sends a GET for one live stream's reactions and folds success, HTTP failure or any thrown
 * exception into a single NetworkResult.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

internal class FetchReactionsLambda(
    private val outer: EventApiRepository,
    private val streamId: String,
) {
    suspend operator fun invoke(): NetworkResult<Any> = try {
        // With eid E1 and streamId S9, the path becomes
        // /api/v1/eid/E1/log/live-stream/S9/reactions, appended to nodeUrl.
        val response = outer.api.get(
            "${outer.event.nodeUrl}${String.format("/api/v1/eid/%s/log/live-stream/%s/reactions", outer.event.eid, streamId)}",
        )
        if (response.isSuccessful) {
            NetworkResult.Success(response.body()!!)
        } else {
            NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
