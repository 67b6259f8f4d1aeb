/*
 * Registers the device's push token for one event. The event's API base URL is resolved
 * reflectively, and the Firebase token parameters are posted to its /push/register path. On
 * success the returned token id and version are stored and the pending entry is cleared. An error
 * result or any exception marks the event pending, so a later resendPending retries it.
 */
package o

import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.pushtoken.PushToken
import o.PushTokenManager.prefs
import kotlin.math.sign
import app.registerPushToken
import common.ServiceLocator as SdkHolder
import o.ReflectionCache as ClassIndex

class RegisterTokenLambda(private val event: PrireRoEvent) {

    suspend fun register() {
        try {
            // Resolves the event's API base URL reflectively
            val apiUrl = try {
                (ClassIndex.lookup(
                    -1 - TextUtils.lastIndexOf("", '0'),
                    ExpandableListView.getPackedPositionForGroup(0).sign + 32,
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                ) as Class<*>)
                    .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java)
                    .invoke(null, event.nodeUrl, event.eid) as String
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val urlPath = "$apiUrl/push/register"
            val tokenParams = PushTokenManager.fetchTokenParams()
            val result: NetworkResult<PushToken> = SdkHolder.eventRepository().registerPushToken(urlPath, tokenParams)
            when (result) {
                is NetworkResult.Success -> {
                    val pushToken = result.data
                    val key = TokenPreferences.keyFor(event)
                    // The three edits are applied separately, each under the same key.
                    prefs.tokens.edit().putString(key, pushToken.pushTokenId).apply()
                    // This must equal the string registerIfNeeded compares against, otherwise
                    // every later check registers again.
                    prefs.versions.edit().putString(key, "2.19.1").apply()
                    prefs.pending.edit().remove(key).apply()

                }
                is NetworkResult.Error -> {
                    // The HTTP code is passed to reportError as text before the event is queued
                    // for a retry.
                    reportError(result.exception, "${result.httpCode}")
                    prefs.markPending(event)
                }
                else -> {}
            }

        } catch (e: Exception) {
            // Covers failures in URL lookup, token fetch and the request, including the
            // IllegalArgumentException from the token failure listener.
            PushTokenManager.logError(e)
            prefs.markPending(event)
        }
    }
}
