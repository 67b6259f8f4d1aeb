/*
 * Posts body to the id path through outer.strategy.post. The third map of branding, scheme,
 * language and device id is read from AppConfig and LocaleUtils on each call. Any thrown Exception
 * becomes NetworkResult.Error.
 */
package o

import com.prirero.android.models.result.NetworkResult
import java.io.IOException

internal class EventMapperPostCall(private val outer: EventRepository,
    private val id: String,
    private val body: Map<String, Any?>) {

    suspend operator fun invoke(): NetworkResult<Any?> = try {
        val map =  mapOf<String, String>(
            "branding" to AppConfig.current().branding(),
            "scheme" to AppConfig.current().scheme(),
            "language" to LocaleUtils.language(),
            "deviceId" to AppConfig.current().deviceId())
        val res = outer.strategy.post(id, body, map)
        if (res.isSuccessful) NetworkResult.Success(res.body()!!) else {
            NetworkResult.Error(IOException(res.errorBody()?.string()), res.raw().code())
        }
    } catch (e: Exception) {
        NetworkResult.Error(e)
    }
}
