/*
 * Sends a live-stream reaction count as a GET. The second map holds claps, and outer.event
 * supplies nodeUrl and eid on every call.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

internal class EventMapperReactionsCall(private val outer: EventRepository,
    private val claps: Int,
    private val streamId: String) {

    suspend operator fun invoke(): NetworkResult<Any?> = try {

        val map = mutableMapOf<String, Any>("claps" to claps)
        // For example, nodeUrl "N", eid "e1" and streamId "s2" give
        // "N/api/v1/eid/e1/log/live-stream/s2/reactions". nodeUrl is joined as is, with no slash
        // handling.
        val url = StringBuilder()
            .append(outer.event.nodeUrl)
            .append(
            String.format(
                "/api/v1/eid/%s/log/live-stream/%s/reactions",
                outer.event.eid,
                streamId
            ))
            .toString()
        val res = outer.strategy.get(url, map, mapOf())

        if (res.isSuccessful) NetworkResult.Success(res.body()!!) else {
            NetworkResult.Error(IOException(res.errorBody()?.string()), res.raw().code())
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }

}
