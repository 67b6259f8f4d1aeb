package app

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import common.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/** Requests of the current event's server: the event they go to, and a GET of a JSON object. */
class EventRequest {
    /** The event the user is in, null before one is selected. */
    val event: PrireRoEvent? get() = ServiceLocator.eventHolder().event

    companion object {
        /** GETs [url] and reads the answer as a JSON object; a failed call or HTTP error gives an Error. */
        @Suppress("UNCHECKED_CAST")
        suspend fun fetch(request: EventRequest, url: String): NetworkResult<Map<String, Any?>> = withContext(Dispatchers.IO) {
            try {
                ServiceLocator.httpClient().newCall(Request.Builder().url(url).get().build()).execute().use { response ->
                    if (!response.isSuccessful) {
                        NetworkResult.Error(Exception("HTTP ${response.code} for $url"), response.code)
                    } else {
                        val body = response.body?.string().orEmpty()
                        NetworkResult.Success(ObjectMapperFactory.getObjectMapper().readValue(body, Map::class.java) as Map<String, Any?>)
                    }
                }
            } catch (e: Exception) {
                NetworkResult.Error(e)
            }
        }
    }
}
