/*
 * Sends a PUT of body to a caller-given url with map through outer.strategy.put. A success with a
 * null body throws at !! and is returned as Error.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

internal class EventMapperWriteCall(private val outer: EventRepository,
    private val url: String,
    private val body: Map<String, Any?>,
    private val map: Map<String, String>) {

    suspend operator fun invoke(): NetworkResult<Any?> = try {
        val res = outer.strategy.put(url, body, map)
        if (res.isSuccessful) NetworkResult.Success(res.body()!!) else {
            NetworkResult.Error(IOException(res.errorBody()?.string()), res.raw().code())
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
