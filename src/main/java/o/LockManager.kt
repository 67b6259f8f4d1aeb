package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.ObjectMapperFactory
import common.ServiceLocator
import shared.logException

/**
 * The event lock's stored code: the JSON of a [LockState] in the event lock's preferences, under
 * the event's eid+pid (moved here from app.EventLockManager, which keeps the showing of the lock).
 */
object LockManager {

    private const val PREFERENCES = "event_lock_user_data_secure_preferences"

    @JvmStatic
    val instance: LockManager
        get() = this

    private fun currentEvent(): PrireRoEvent =
        ServiceLocator.eventHolder().event ?: throw UninitializedPropertyAccessException("currentEvent")

    /**
     * Stores the JSON under the same eid+pid key that keyFor builds, so hasLockData can find it;
     * true only means nothing above threw.
     */
    @JvmStatic
    fun saveLock(lockUserData: LockState): Boolean {
        var result = true
        try {
            val utils = ServiceLocator.getPreferences(PREFERENCES)

            val value = ObjectMapperFactory.getObjectMapper().writeValueAsString(lockUserData)

            utils.edit().putString(keyFor(currentEvent()), value)
                .apply()
        } catch (e: Exception) {
            logException(e)
            result = false
        }

        return result
    }

    /**
     * Any read or parse failure, including a missing entry, is logged and yields null.
     */
    @JvmStatic
    fun getCurrentLock(): LockState? {
        return try {
            val utils = ServiceLocator.getPreferences(PREFERENCES)

            val json = utils.getString(keyFor(currentEvent()), "")

            val mapper = ObjectMapperFactory.getObjectMapper()
            mapper.readValue(json, LockState::class.java)
        } catch (e: Exception) {
            logException(e)
            null
        }
    }

    // Preference key of the lock data stored for an event
    @JvmStatic
    fun keyFor(prireRoEvent: PrireRoEvent): String {
        return "${prireRoEvent.eid}${prireRoEvent.pid}"
    }
}
