/*
 * Drives the startup of one event. It attaches node info and opens the session's API channel, then
 * runs four requests concurrently in the caller's scope: session data, user data, bootstrap data
 * and the offline agenda. It awaits all four before applying any result, and applies them in a
 * fixed order: session, user, then bootstrap. The bootstrap branch sets up analytics, loads
 * extensions, stores navigation, applies config and a nav override, registers the event and passes
 * it to onEvent. Each failure goes to onError only if the repository's errorReported flag was
 * still unset. The companion's decodeChars produces the map keys used for the config lookup and
 * the override slot.
 */
package o

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.domain.data.model.Session
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.DeviceStatus
import com.prirero.android.models.result.NetworkResult
import java.util.LinkedHashMap
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlin.math.sign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import o.DecodeCursor as DecoderState

/**
 * Runs the bootstrap of an event. Fetches session data, user data and bootstrap data (links to other endpoints,
 * feature and personalisation config) concurrently and applies the results to the event.
 */
class SessionBootstrapCoroutine(
    private val event: PrireRoEvent,
    private val info: NodeInfo,
    private val session: SessionRepository,
    private val onError: (error: Throwable?, statusCode: Int?) -> Unit,
    private val itemFlag: Boolean,
    private val offlineFlag: Boolean,
    private val onEvent: (PrireRoEvent) -> Unit
)
{
    /**
     * The async jobs are children of scope, so cancelling scope cancels them, and an exception
     * thrown in a job is rethrown at its await.
     */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(scope: CoroutineScope) {
        event.setNodeInfo(info)
        // Held in a Ref so the connect callback can clear it; it stays true unless that callback
        // has run by the time connect returns.
        val loggingEnabled = Ref.BooleanRef()
        loggingEnabled.element = true

        val httpApiChannel = session.apiChannel()
        // The callback reports an error with no exception or status code and does not check the
        // errorReported flag.
        httpApiChannel.connect(event) {
            loggingEnabled.element = false
            onError(null, null)
        }

        // Only a callback that ran before connect returned stops the requests; a later callback
        // does not cancel them.
        if (!loggingEnabled.element) {
            return
        }

        // Start the concurrent requests
        val baseUrl = event.nodeUrl
        // Read once before launching, so every job receives the same URL and ids.
        val fEID = event.eid
        val prireroEID = event.pid
        // A new map filled from the event's server headers, so adding User-Agent and jailbroken
        // leaves the event's own map unchanged; this one instance is shared by three of the jobs.
        val authHeaders = LinkedHashMap<String, Any?>()
        authHeaders.putAll(event.serverAuthHeaders)
        authHeaders["User-Agent"] = AppEnvironment.instance().userAgent()
        authHeaders["jailbroken"] = AppEnvironment.isJailbroken()

        DeviceStatus.updateDeviceStatusDocument()

        val sessionDeferred = scope.async { FetchSessionData(baseUrl, fEID, session, authHeaders).invoke() }
        val navsDeferred = scope.async { FetchNavs(baseUrl, fEID, prireroEID, session, itemFlag, authHeaders).invoke() }
        val bootstrapDeferred = scope.async { SessionSyncCoroutine(baseUrl, fEID, session, authHeaders).invoke() }
        val offlineDeferred = scope.async { OfflineAgendaCoroutine(session, fEID, prireroEID, offlineFlag, baseUrl, event).invoke() }

        // The awaits run one after another, but the jobs were already started and run
        // concurrently; the offline result is awaited and not used.
        val sessionResult = sessionDeferred.await()
        val navsResult = navsDeferred.await()
        val bootstrapResult = bootstrapDeferred.await()
        offlineDeferred.await()

        // 1. Session Data
        when (sessionResult) {
            is NetworkResult.Success ->{
                event.setSessionData(sessionResult.data as Session)
            }
            is NetworkResult.Error -> {
                val error = sessionResult.exception
                val statusCode = sessionResult.httpCode
                // getAndSet(true) returns the previous value, so only the call that flips it from
                // false reaches onError; later failures in this or the other branches are not
                // reported.
                if (!session.errorReported().getAndSet(true)) {
                    onError(error, statusCode)
                }
            }
        }

        // 2. User
        when (navsResult) {
            is NetworkResult.Success -> {
                // One mutable copy is given to both setUser and applyUser.
                val userData = (navsResult.data as Map<String, Any?>).toMutableMap()
                event.setUser(userData)
                SessionRepository.applyUser(event, userData)
            }
            is NetworkResult.Error -> {
                val error = navsResult.exception
                val statusCode = navsResult.httpCode
                if (!session.errorReported().getAndSet(true)) {
                    onError(error, statusCode)
                }
            }
        }

        // 3. Bootstrap
        if (bootstrapResult is NetworkResult.Success) {
            // The payload must hold a non-null navs map, or the cast and !! below throw after the
            // analytics fields have already been set.
            val sessionData = bootstrapResult.data as Map<String, Any?>
            event.setBootstrapData(sessionData)
            val analytics = session.analyticsConfig()
            analytics.endpoint = event.analyticsEndpoint
            // Every successful bootstrap gets a fresh random session id.
            analytics.sessionId = UUID.randomUUID().toString()
            val navs = sessionData["navs"]!! as MutableMap<String, Any?>
            session.extensionLoader().load(event.dynamicExtensions, event.config)
            event.setAllNavs(navs)
            AppEnvironment.instance().setNavs(navs)
            // Saved once navs are attached, before the config, override and registration steps
            // below.
            session.eventStore().save(event)

            // decodeChars writes its result into this single slot; that string is used as the key
            // of the config entry in the bootstrap payload.
            val configOutput = arrayOfNulls<Any>(1)
            decodeChars(
                -834334859 - Color.red(0),
                (3975 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar(),
                CharArray(0),
                CharArray(0),
                CharArray(0),
                configOutput
            )
            // The entry under the decoded key must exist and be a map, or this line throws.
            SessionRepository.applyConfig(sessionData[(configOutput[0] as String).intern()]!! as Map<String, Any?>)
            val eventConfig = event.eventConfig
            val navOverride = session.loadNavOverride(event, eventConfig) as Map<String, Any?>?

            // Merge the override into the nav it points at
            if (navOverride != null) {
                // The value under the empty key is used first, with nav_id as the fallback; an id
                // that is not a String counts as absent and the override is skipped.
                val navId = (navOverride[""] ?: navOverride["nav_id"]) as? String
                if (navId != null) {
                    // Starts from a copy of the existing nav, or an empty map if there is none, so
                    // override keys win on collision. Example: nav {title: A, icon: x} merged with
                    // override {title: B} gives {title: B, icon: x}. The override's id key is
                    // copied in too.
                    val merged: MutableMap<String, Any?> =
                        (navs[navId] as Map<String, Any?>?)?.toMutableMap() ?: LinkedHashMap()
                    merged.putAll(navOverride)
                    val navOutput = arrayOfNulls<Any>(1)
                    decodeChars(
                        ViewConfiguration.getWindowTouchSlop() shr 8,
                        (SystemClock.uptimeMillis().sign - 1).toChar(),
                        CharArray(0),
                        CharArray(0),
                        CharArray(0),
                        navOutput
                    )
                    // The merged map is stored under the decoded key, not under navId. navs is the
                    // same map object already passed to setAllNavs and setNavs above.
                    navs[(navOutput[0] as String).intern()] = merged
                }
            }

            SessionRepository.applyEventSettings(event)
            SessionRepository.registerEvent(event)
            // value creates the task on first access; it runs only after settings are applied and
            // the event is registered.
            PostBootstrapTask.lazyInstance().value.execute()
            session.onBootstrapped()
            session.userInfoStore().load(event.appEIDPID)
            // onEvent runs last, and only when bootstrap succeeded.
            onEvent(event)
        } else if (bootstrapResult is NetworkResult.Error) {
            // Uses the same once-only guard as the session and user branches.
            val error = bootstrapResult.exception
            val statusCode = bootstrapResult.httpCode
            if (!session.errorReported().getAndSet(true)) {
                onError(error, statusCode)
            }
        }
    }

    companion object {
        /**
         * Step table for decodeName: each byte after the first output byte is subtracted from the
         * running value.
         */
        private val ENCODED_BYTES: ByteArray =
            byteArrayOf()
        /**
         * These constants are each XORed with KEY_MASK and then folded into every character
         * decodeChars produces.
         */
        private const val CHAR_KEY: Char = '\udb46'
        private const val LONG_KEY: Long = 5637391587091686236L
        private const val INT_KEY: Int = -1067441316
        private const val KEY_MASK: Long = 0x4e3c09c7c060235cL

        // Decodes an obfuscated string into output[0]
        private fun decodeChars(
            variant: Int,
            seed: Char,
            char1: CharArray,
            char2: CharArray,
            char3: CharArray,
            output: Array<Any?>
        ) {
            // One state object is passed to every reflective call below; its index drives the loop
            // and its value is copied into charsA.
            val state = DecoderState()
            // Cloned so the caller's arrays are not modified.
            val charsA = char1.clone()
            val charsB = char3.clone()
            // seed is mixed into the first working char and variant into the third char of the
            // second working array.
            charsA[0] = (charsA[0].code xor seed.code).toChar()
            charsB[2] = charsB[2] + variant.toChar().code

            // The output has one char per char2 entry, and char2 also supplies one key char for
            // each position.
            val resultLen = char2.size
            val result = CharArray(resultLen)
            state.index = 0
            while (state.index < resultLen) {
                val sourceIndex: Int = try {
                    val resolved = ClassResolver.resolve(
                        153 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                        15 - KeyEvent.getModifierMetaStateMask().toByte(),
                        (65218 - Drawable.resolveOpacity(0, 0)).toChar()
                    ) as Class<*>
                    resolved.getMethod(decodeName(3, 0, 0), Any::class.java).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Reflection wraps exceptions thrown by the invoked method; rethrowing the
                    // cause surfaces the original exception.
                    throw e.cause ?: e
                }

                val targetIndex: Int = try {
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    val resolved = ClassResolver.resolve(
                        TextUtils.lastIndexOf("", '0', 0) + 56,
                        24 - View.MeasureSpec.getMode(0),
                        (41817 - packedPositionForChild.sign).toChar()
                    ) as Class<*>
                    resolved.getMethod("", Any::class.java).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // charsA is read cyclically here, so position 5 uses charsA[1].
                val shift = charsA[state.index % 4].code * 32718
                val currentChar = charsB[sourceIndex]
                try {
                    val resolved = ClassResolver.resolve(
                        View.resolveSize(0, 0) + 79,
                        (ViewConfiguration.getScrollBarSize() shr 8) + 3,
                        (7597 - KeyEvent.keyCodeFromString("")).toChar()
                    ) as Class<*>
                    resolved.getMethod(decodeName(0, 0, 0), Any::class.java, Integer.TYPE, Integer.TYPE)
                        .invoke(null, state, shift, currentChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val targetShift = charsA[targetIndex].code * 32718
                val nextChar = charsB[sourceIndex]
                val mixedChar: Char = try {
                    val resolved = ClassResolver.resolve(
                        123 - View.MeasureSpec.makeMeasureSpec(0, 0),
                        Color.blue(0) + 14,
                        (18700 - TextUtils.indexOf("", "", 0, 0)).toChar()
                    ) as Class<*>
                    resolved.getMethod(decodeName(2, 0, 0), Integer.TYPE, Integer.TYPE)
                        .invoke(null, targetShift, nextChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // Writing back into the working arrays makes each later position depend on the
                // earlier ones.
                charsB[targetIndex] = mixedChar
                charsA[targetIndex] = state.value
                val key0 = char2[state.index]
                // The low 16 bits of charsA[targetIndex] XOR the key char XOR the three masked
                // constants; toInt().toChar() keeps only the low 16 bits.
                result[state.index] = (charsA[targetIndex].code.toLong() xor key0.code.toLong()
                        xor (LONG_KEY xor KEY_MASK)
                        xor (INT_KEY.toLong() xor KEY_MASK).toInt().toLong()
                        xor (CHAR_KEY.code.toLong() xor KEY_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                state.index++
            }

            // The result is returned through output[0], the same one-slot array the caller
            // created.
            output[0] = String(result)
        }

        // Builds a short method name from ENCODED_BYTES
        private fun decodeName(
            shift: Short,
            delta: Byte,
            length: Short
        ): String {
            // offset is incremented before each table read, so the first byte read is at 4 -
            // 2*delta.
            var offset = 3 - delta * 2
            val b = ENCODED_BYTES
            // size is 1 - 3*length, so length 0 gives a one-byte name.
            val size = 1 - length * 3
            // value starts at 121 - 2*shift. With length 0 the loop stores only this value and
            // returns before reading the table.
            var value = 121 - shift * 2
            val charBuffer = ByteArray(size)
            val lastIndex = size - 1
            var index = 0
            while (true) {
                offset++
                charBuffer[index] = value.toByte()
                if (index == lastIndex) {
                    // ISO_8859_1 maps each byte to the char with the same unsigned code, so the
                    // result has one char per buffer byte.
                    return String(charBuffer, Charsets.ISO_8859_1)
                }
                index++
                value -= b[offset]
            }
        }
    }
}
