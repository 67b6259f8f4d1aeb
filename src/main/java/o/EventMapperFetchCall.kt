/*
 * Performs a GET whose URL comes from a static method found by reflection, given the event's
 * nodeUrl and eid, and wraps the response in a NetworkResult. The request goes through
 * outer.strategy.get with two empty maps; a success yields the body, otherwise the error text and
 * HTTP code.
 */
package o

import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.TextUtils
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import java.io.IOException

internal class EventMapperFetchCall(private val outer: EventRepository,
    private val event: PrireRoEvent) {

    suspend operator fun invoke(): NetworkResult<Any?> = try {
        val nodeUrl = event.nodeUrl
        val eid = event.eid
        // The URL is built by a method that is looked up by reflection
        val url = try {
            (ClassLookup.find(
                TextUtils.indexOf("", "", 0, 0),
                ImageFormat.getBitsPerPixel(0) + 33,
                (1 - SystemClock.uptimeMillis().compareTo(0L)).toChar()
            ) as Class<*>)
                .getMethod("AudioAttributesImplApi21Parcelizer", String::class.java, String::class.java)
                .invoke(null, nodeUrl, eid) as String
        } catch (e: Throwable) {
            // Reflection wraps the invoked method's own exception, so its cause is rethrown for
            // the outer catch to see. A lookup failure such as a missing method has no cause and
            // is rethrown as is. A non-Exception Throwable escapes the outer catch.
            throw e.cause ?: e
        }
        val res = outer.strategy.get(url, mapOf(), mapOf())
        if (res.isSuccessful) NetworkResult.Success(res.body()!!) else {
            NetworkResult.Error(IOException(res.errorBody()?.string()), res.raw().code())
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
