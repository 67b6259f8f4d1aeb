package o

import android.content.SharedPreferences
import com.prirero.android.domain.data.model.PrireRoEvent
import common.ServiceLocator

/** The push-token bookkeeping of PushTokenManager, one preferences file per kind, keyed by event id. */
class TokenPreferences {
    /** The server's push token id per event. */
    val tokens: SharedPreferences get() = ServiceLocator.getPreferences("push_tokens")
    /** The app version the token was registered with per event. */
    val versions: SharedPreferences get() = ServiceLocator.getPreferences("push_token_versions")
    /** Events whose registration still has to be sent. */
    val pending: SharedPreferences get() = ServiceLocator.getPreferences("push_tokens_pending")
    /** Unregistrations still to be sent: event id -> unregister URL. */
    val registered: SharedPreferences get() = ServiceLocator.getPreferences("push_tokens_unregister")

    fun markPending(event: PrireRoEvent) {
        pending.edit().putBoolean(keyFor(event), true).apply()
    }

    fun markUnregistered(id: String, path: String) {
        registered.edit().putString(id, path).apply()
    }

    fun pendingUnregistrations(): Map<String, *>? = registered.all

    companion object {
        @JvmStatic fun keyFor(event: PrireRoEvent): String = event.eid
    }
}
