package app

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import common.ServiceLocator
import kotlinx.coroutines.withContext
import o.SessionManager
import shared.logError
import o.ReflectionCache as HiddenPaths

/**
 * Activates an event with its activation code (and, for an activation plus, the person's field
 * label and value): the event server answers with the event, which is stored, selected and handed
 * to [activate]'s onActivated. The server path of the activation is one of the app's hidden
 * strings (read from the hidden table, which refuses in this copy).
 */
class ActivationClient(
    private val repository: EventRepository = ServiceLocator.eventRepository(),
    private val session: SessionManager = ServiceLocator.sessionManager(),
) {

    /**
     * A failure goes to [onError] with the HTTP status when there is one; a silent activation
     * (e.g. a background refresh) only logs it. [isRetry] marks a repeated attempt.
     */
    suspend fun activate(
        activationCode: String,
        paxFieldLabel: String?,
        paxFieldValue: String?,
        isRetry: Boolean,
        isSilent: Boolean,
        onError: (Throwable, Int?) -> Unit,
        onActivated: (PrireRoEvent) -> Unit,
    ) {
        val params = LinkedHashMap<String, Any>()
        params["activation_code"] = activationCode
        if (paxFieldLabel != null && paxFieldValue != null) {
            params["pax_field"] = paxFieldLabel
            params["pax_value"] = paxFieldValue
        }
        val result = withContext(repository.dispatcher) {
            try {
                val path = HiddenPaths.resolve(ACTIVATION_PATH, isRetry) as String
                repository.strategy.post(path, params, emptyMap())
            } catch (e: Exception) {
                NetworkResult.Error(e)
            }
        }
        when (result) {
            is NetworkResult.Success<*> -> {
                val event = try {
                    ObjectMapperFactory.getObjectMapper().convertValue(result.data, PrireRoEvent::class.java)
                } catch (e: IllegalArgumentException) {
                    fail(e, null, isSilent, onError)
                    return
                }
                event.actCode = activationCode
                session.saveEvent(event) {}
                repository.selectEvent(event)
                onActivated(event)
            }
            is NetworkResult.Error -> fail(result.exception, result.httpCode, isSilent, onError)
            else -> Unit
        }
    }

    private fun fail(error: Throwable, httpCode: Int?, isSilent: Boolean, onError: (Throwable, Int?) -> Unit) {
        logError(error)
        if (!isSilent) {
            onError(error, httpCode)
        }
    }

    private companion object {
        /** The hidden table's key of the activation path. */
        const val ACTIVATION_PATH = 0
    }
}
