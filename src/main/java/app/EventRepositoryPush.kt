package app

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.pushtoken.PushToken
import kotlinx.coroutines.withContext

/*
 * The push token calls of the event repository (o.PushTokenManager's register, unregister and resend).
 */

/** Registers the device's push token: posts [params] to [url]; the answer holds the token's id. */
suspend fun EventRepository.registerPushToken(url: String, params: Map<String, String>): NetworkResult<PushToken> =
    withContext(dispatcher) {
        when (val result = strategy.post(url, params, emptyMap())) {
            is NetworkResult.Success ->
                NetworkResult.Success(EventRepository.mapper.convertValue(result.data ?: emptyMap<String, Any>(), PushToken::class.java))
            is NetworkResult.Error -> result
            NetworkResult.Loading -> NetworkResult.Loading
        }
    }

/** Unregisters a push token: DELETE on its [url]. */
suspend fun EventRepository.unregisterPushToken(url: String): NetworkResult<Any?> =
    withContext(dispatcher) { strategy.delete(url, emptyMap()) }

/** All events stored on the device. */
suspend fun EventRepository.loadEvents(): List<PrireRoEvent> = database.eventDao().getAllEvents()
