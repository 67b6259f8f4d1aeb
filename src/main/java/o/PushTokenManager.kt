/*
 * Coordinates Firebase push-token registration and unregistration per event, keeping per-event
 * state in TokenPreferences stores keyed by TokenPreferences.keyFor. registerIfNeeded and
 * resendPending decide what to send. registerEvent and unregisterRemote launch RegisterTokenLambda
 * and UnregisterTokenLambda on the IO dispatcher in SdkHolder.scope, and those classes write their
 * results back into the same prefs. fetchTokenParams turns the Firebase token task into a
 * suspending call for the register request.
 */
package o

import android.graphics.ImageFormat
import android.os.SystemClock
import android.view.ViewConfiguration
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.JvmStatic
import kotlin.math.sign
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import common.ServiceLocator as SdkHolder
import o.ReflectionCache as ClassIndex

object PushTokenManager {

    /**
     * Imported directly by the resender and both request classes, which read and write its tokens,
     * versions, pending and registered stores.
     */
    val prefs = TokenPreferences()
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * @suppress
     */
    @JvmStatic fun registerIfNeeded() {
        val repository = SdkHolder.eventRepository()
        // Having no current event, or the repository property not yet initialised, ends the call
        // without registering.
        val event = try {
            repository.currentEvent ?: return
        } catch (e: UninitializedPropertyAccessException) {
            return
        }
        // The string compared here is the one a successful registration writes, so a missing or
        // different stored version forces a new registration.
        val prefsVersionEquals = prefs.versions.getString(TokenPreferences.keyFor(event), null) == "2.19.1"
        // Registers when neither a token nor a pending entry exists, or when the stored version differs
        if (prefs.tokens.contains(TokenPreferences.keyFor(event)).not() &&
            prefs.pending.contains(TokenPreferences.keyFor(event)).not() ||
            prefsVersionEquals.not()) {

            registerEvent(event)
        }
    }

    /**
     * Returns at once; the registration runs later in a coroutine, and its outcome is only visible
     * through the prefs.
     */
    @JvmStatic fun registerEvent(event: PrireRoEvent) {
        SdkHolder.scope.launch(dispatcher) {
            RegisterTokenLambda(event).register()
        }
    }

    suspend fun fetchTokenParams(): Map<String, String> {
        // Suspends until the token task calls one of the two listeners, which resume with the
        // token string or with an exception.
        val token = suspendCoroutine<String> { continuation ->
            val task: Task<String> = FirebaseMessaging.getInstance().token
            task.addOnSuccessListener(TokenSuccessListener<String>(continuation))
                .addOnFailureListener(TokenFailureListener(continuation))
        }
        // device_type and udid are always sent as empty strings.
        return mapOf(
            "platform" to "android",
            "app_version" to "2.19.1+2",
            "token" to token,
            "device_name" to android.os.Build.MODEL,
            "device_id" to common.AppInfo.current().getDeviceId(),
            "device_type" to "",
            "udid" to ""
        )
    }

    @JvmStatic fun unregisterEvent(event: PrireRoEvent) {
        val key = TokenPreferences.keyFor(event)
        // The pending entry is removed before the token check, so PendingEventsResender stops
        // matching this event even when no token was ever stored.
        prefs.pending.edit().remove(key).apply()
        val token = prefs.tokens.getString(TokenPreferences.keyFor(event), null)
        // Without a stored token no server request is made; only the local pending entry has been
        // cleared.
        if (token != null) {
            // Resolves the event's API base URL reflectively
            val apiUrl = try {
                (ClassIndex.lookup(
                    ViewConfiguration.getPressedStateDuration() shr 16,
                    33 - SystemClock.elapsedRealtimeNanos().sign,
                    (ImageFormat.getBitsPerPixel(0) + 1).toChar()
                ) as Class<*>)
                    .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java)
                    .invoke(null, event.nodeUrl, event.eid) as String
            } catch (e: Throwable) {
                // Rethrows the exception raised inside the invoked method rather than the
                // reflection wrapper around it.
                throw e.cause ?: e
            }
            // The preference key travels with the URL so a failed request can be recorded under
            // the same key.
            unregisterRemote(key, "$apiUrl/push/$token")
        }
    }

    fun logError(e: Throwable) { o.logError(e) }

    /**
     * @suppress
     */
    @JvmStatic fun resendPending() {
        // Resending runs in a coroutine, while the loop below runs on the calling thread and
        // starts one coroutine per stored unregistration.
        SdkHolder.scope.launch(dispatcher) {
            PendingEventsResender().resend()
        }

        // Unregister
        prefs.pendingUnregistrations()?.forEach { entry: Map.Entry<String, *> -> unregisterRemote(entry.key, entry.value.toString()) }
    }

    /**
     * eventId becomes UnregisterTokenLambda's key; the request itself is sent only if
     * verifyEnvironment's check passes.
     */
    private fun unregisterRemote(eventId: String, url: String) {
        SdkHolder.scope.launch(dispatcher) {
            UnregisterTokenLambda(url, eventId).verifyEnvironment()
        }
    }
}
