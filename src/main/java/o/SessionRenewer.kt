/*
 * Renews the server session of the stored event over HTTP, trying up to three times. Success ends
 * the attempts at once. Each 401 counts toward the limit, and after the third one the event is
 * torn down locally: the callback fires, an error goes to RUM, the store is told, the database is
 * cleared in a transaction and a teardown intent is broadcast.
 */
package o

import android.content.Intent
import androidx.room.withTransaction
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumErrorSource
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.delay
import androidx.localbroadcastmanager.content.LocalBroadcastManager as IntentBroadcaster

class SessionRenewer
(
    private val holder: EventStore,
    private val api: SessionApi,
    private val broadcaster: IntentBroadcaster
) : SessionRenewal {

    override suspend fun renewCurrentSession(): Boolean {
        // Stays true when no event is initialized, when renewal succeeds, or when attempts end on
        // other codes; only three 401s flip it to false through the callback.
        var shouldLogout = true
        if (holder.isEventInitialized) {
            renew(holder.event) {
                shouldLogout = false
            }
        }
        return shouldLogout
    }

    override suspend fun renew(
        event: PrireRoEvent,
        onSessionExpired: (() -> Unit)?
    ) {
        // The path is formatted with the event's eid and appended to its nodeUrl.
        val url = "${event.nodeUrl}${"/api/v1/eid/%s/renew-session".format(event.eid)}"
        val headers = event.serverAuthHeaders
        var failureCount = 0

        // repeat is inline, so the return on success leaves renew itself, not just this attempt.
        repeat(MAX_RENEW_SESSION_RETRIES) {
            val response = api.renewSession(url, headers).execute()
            if (response.isSuccessful) {
                return
            }
            // Codes other than 401 are neither counted nor delayed; for example 401, 500, 401
            // leaves failureCount at 2 and the loop ends with no teardown.
            when (response.code()) {
                401 -> {
                    // Count the 401 responses; once every attempt was rejected the event is torn down
                    failureCount++

                    if (failureCount == MAX_RENEW_SESSION_RETRIES) {
                        onSessionExpired?.invoke()
                        GlobalRum.get().addError("Impossible to renew session after $MAX_RENEW_SESSION_RETRIES retries.", RumErrorSource.NETWORK, null, emptyMap())

                        holder.onRenewFailed(event)

                        val teardownResult = holder.database.withTransaction(teardownBlock(holder))

                        broadcaster.sendBroadcast(Intent("SyncActivationUseCase.INTENT_TEARDOWN_EVENT").apply {
                            // The extra is true only when the teardown block returned 0.
                            putExtra("SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING", teardownResult == 0)
                        })
                    } else {
                        // wait a random time of up to one second before retrying
                        delay((0L..1_000L).random())
                    }
                }
            }
        }
    }

    companion object {
        private const val MAX_RENEW_SESSION_RETRIES = 3
    }

    class SessionState(@JvmField var state: SessionSource.Entry, @JvmField var flag: Boolean)
}
