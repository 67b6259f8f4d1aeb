/*
 * Sets up a loaded event for the given node, then fetches its session, user, bootstrap and extra
 * data concurrently in the caller's coroutine scope. The results are applied in a fixed order:
 * session, then user, then bootstrap. A shared error flag in the store makes sure only the first
 * failure reaches onError. Only a successful bootstrap fills navigation, settings and analytics,
 * registers the event and ends with onComplete. The companion holds the helpers that rebuild text
 * keys and method names at run time from character and byte tables.
 */
package o

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.prirero.android.domain.data.model.Session
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.DeviceStatus
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.util.LinkedHashMap
import java.util.UUID

/**
 * Carica in parallelo sessione, utente, bootstrap e dati aggiuntivi dell'evento nello scope
 * coroutine fornito ed elabora i risultati in ordine.
 *
 * Gli errori vengono notificati a [onError] solo se non ne è già stato segnalato uno; se il
 * bootstrap riesce, al termine viene chiamato [onComplete].
 */
class SessionLoader(
    private val prireroEvent: PrireRoEvent,
    private val nodeInfo: NodeInfo,
    private val store: EventLoader,
    private val onError: (Throwable, Int?) -> Unit,
    private val getALLDATA: Boolean,
    private val OverrideHomePagePref: Boolean,
    private val onComplete: (PrireRoEvent) -> Unit
) {

    /**
     * Passes straight through to the store and returns its result unchanged.
     */
    private suspend fun loadSession(
        nodeUrl: String,
        eid: String,
        store: EventLoader,
        serverHeaders: Map<String, Any?>
    ): NetworkResult<Any?> = store.loadSession(nodeUrl, eid, serverHeaders)

    /**
     * The getALLDATA flag is passed through to the store and is not read anywhere else in this
     * class.
     */
    private suspend fun loadUser(
        nodeUrl: String,
        eid: String,
        pid: String,
        store: EventLoader,
        getALLDATA: Boolean,
        serverHeaders: Map<String, Any?>
    ): NetworkResult<Any?> = store.loadUser(nodeUrl, eid, pid, getALLDATA, serverHeaders)

    private suspend fun loadBootstrap(
        nodeUrl: String,
        eid: String,
        store: EventLoader,
        serverHeaders: Map<String, Any?>
    ): NetworkResult<Any?> = store.loadBootstrap(nodeUrl, eid, serverHeaders)

    /**
     * Unlike the other loaders, this one gets the whole event and the home-page override flag but
     * no server headers.
     */
    private suspend fun loadAdditionalData(
        store: EventLoader,
        eid: String,
        pid: String,
        OverrideHomePagePref: Boolean,
        nodeUrl: String,
        prireroEvent: PrireRoEvent
    ): NetworkResult<Any?> {
        return store.loadAdditionalData(eid, pid, OverrideHomePagePref, nodeUrl, prireroEvent)
    }

    /**
     * Must be called after the constructor values are final. It suspends until all four requests
     * finish, and it does nothing further if the auth module clears the init flag.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        prireroEvent.nodeInfo = nodeInfo
        var doInitSuccess = true
        // The lambda is the only code that clears doInitSuccess. The check below sees the change
        // only if write runs the lambda before it returns.
        store.authModule().write(prireroEvent) { doInitSuccess = false }
        if (doInitSuccess) {
            val nodeUrl = prireroEvent.nodeUrl
            val eid = prireroEvent.eid
            val pid = prireroEvent.pid
            // The auth headers are copied first, so a User-Agent or jailbroken entry among them is
            // overwritten by the values put here.
            val serverHeaders = mutableMapOf<String, Any?>().apply {
                putAll(prireroEvent.serverAuthHeaders)
                put("User-Agent", AppEnvironment.current().userAgent())
                put("jailbroken", AppEnvironment.isJailbroken())
            }
            DeviceStatus.updateDeviceStatusDocument()

            // The four requests start concurrently and share the same header map, which is not
            // changed after this point. Results are handled only after all of them complete,
            // whichever finishes first.
            val sessionDeferred = scope.async { loadSession(nodeUrl, eid, store, serverHeaders) }
            val userDeferred = scope.async { loadUser(nodeUrl, eid, pid, store, getALLDATA, serverHeaders) }
            val bootstrapDeferred = scope.async { loadBootstrap(nodeUrl, eid, store, serverHeaders) }
            val additionalDeferred = scope.async { loadAdditionalData(store, eid, pid, OverrideHomePagePref, nodeUrl, prireroEvent) }

            val sessionResponse = sessionDeferred.await()
            val userResponse = userDeferred.await()
            val bootstrapResponse = bootstrapDeferred.await()
            // The value is discarded. Awaiting only guarantees the additional-data load has
            // finished before any result is applied or onComplete runs.
            additionalDeferred.await()

            // getAndSet(true) checks and sets the store's flag in one step. While it stays set,
            // only the first error among session, user and bootstrap calls onError. Result
            // variants other than Success and Error are ignored.
            when (sessionResponse) {
                is NetworkResult.Success -> prireroEvent.sessionData = sessionResponse.data as Session
                is NetworkResult.Error -> {
                    if (!store.errorReported().getAndSet(true)) {
                        onError(sessionResponse.exception, sessionResponse.httpCode)
                    }
                }
                else -> {}
            }
            when (userResponse) {
                is NetworkResult.Success -> {
                    // A mutable copy of the user map is stored on the event and then applied to
                    // it.
                    val userData = (userResponse.data as Map<String, Any?>).toMutableMap()
                    prireroEvent.user = userData
                    EventLoader.applyUser(prireroEvent, userData)
                }
                is NetworkResult.Error -> {
                    if (!store.errorReported().getAndSet(true)) {
                        onError(userResponse.exception, userResponse.httpCode)
                    }
                }
                else -> {}
            }
            // Bootstrap success alone decides completion. A session or user error does not stop
            // this branch, so onComplete can still run after onError was called.
            when (bootstrapResponse) {
                is NetworkResult.Success -> {
                    val responseMap = bootstrapResponse.data as Map<String, Any?>
                    prireroEvent.bootstrapData = responseMap
                    // Each successful bootstrap gives analytics a fresh random session id and the
                    // event's analytics endpoint.
                    store.analytics().apply {
                        analyticsUrl = prireroEvent.analyticsEndpoint
                        session_id = UUID.randomUUID().toString()
                    }
                    // A missing "navs" entry throws here, before any navigation or extension setup
                    // happens. The nav override further down writes into this same map object
                    // after it has already been passed to setAllNavs and AppEnvironment.
                    val allNavs = responseMap["navs"]!! as MutableMap<String, Any?>
                    store.extensions().read(prireroEvent.dynamicExtensions, prireroEvent.config)
                    prireroEvent.setAllNavs(allNavs)
                    AppEnvironment.current().read(allNavs)
                    store.eventMapper().write(prireroEvent)

                    // decodeString writes its result into slot 0. That string is the bootstrap key
                    // for the settings map, and a missing entry throws.
                    val settingsKey = arrayOfNulls<Any>(1)
                    decodeString(false, intArrayOf(), byteArrayOf(), settingsKey)
                    EventLoader.applyBootstrapSettings(
                        responseMap[(settingsKey[0] as String).intern()]!! as Map<String, Any?>
                    )
                    val navOverride = store.loadNavOverride(prireroEvent, prireroEvent.eventConfig) as Map<String, Any?>?
                    if (navOverride != null) {
                        // The nav id is taken from the empty-string key first and falls back to
                        // "nav_id". A non-string value skips the override.
                        val navId = (navOverride[""] ?: navOverride["nav_id"]) as? String
                        if (navId != null) {
                            // The override is merged over a copy of the existing entry, so the
                            // override wins. For example, {a:1,b:2} merged with
                            // {nav_id:"home",b:3} gives {a:1,b:3,nav_id:"home"}. An unknown id
                            // starts from an empty insertion-ordered map. The result is stored
                            // under the decoded key, not under navId.
                            val navEntry = (allNavs[navId] as Map<String, Any?>?)?.toMutableMap() ?: LinkedHashMap()
                            navEntry.putAll(navOverride)
                            val navKey = arrayOfNulls<Any>(1)
                            decodeString(false, intArrayOf(), byteArrayOf(0, 1, 0, 0, 1, 1, 1, 1), navKey)
                            allNavs[(navKey[0] as String).intern()] = navEntry
                        }
                    }
                    // Preparation, registration, scope refresh, the store callback and user info
                    // loading all happen before onComplete, so onComplete sees a fully set-up
                    // event.
                    EventLoader.prepareEvent(prireroEvent)
                    EventLoader.registerEvent(prireroEvent)
                    EventScope.instance().value.read()
                    store.onEventLoaded()
                    store.userInfoStore().read(prireroEvent.appEIDPID)
                    onComplete(prireroEvent)
                }
                is NetworkResult.Error -> {
                    if (!store.errorReported().getAndSet(true)) {
                        onError(bootstrapResponse.exception, bootstrapResponse.httpCode)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * DECODE_TABLE supplies the byte steps for methodName, and ENCODED_CHARS is the source text
     * for decodeString.
     */
    companion object {
        @JvmField
        val DECODE_TABLE = byteArrayOf()
        const val DECODE_SEED = 74
        private var ENCODED_CHARS: CharArray? = charArrayOf()

        /**
         * Ricostruisce in out[0] una stringa codificata in [ENCODED_CHARS]: i caratteri passano
         * per i metodi risolti via reflection, poi vengono ruotati, eventualmente invertiti e traslati.
         */
        private fun decodeString(reverse: Boolean, params: IntArray, mask: ByteArray?, out: Array<Any?>) {
            // params holds, in order, the offset and length of the slice taken from the source,
            // the amount subtracted from each character, and the left rotation.
            val cursor = DecodeCursor()
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var source = ENCODED_CHARS
            // Each source character is first passed through a one-int static method found by
            // reflection. The invocation wrapper is stripped so the method's own exception
            // propagates.
            if (source != null) {
                val mapped = CharArray(source.size)
                for (i in source.indices) {
                    val mappedChar = try {
                        val resolved = ClassResolver.resolve(
                            483 - Color.blue(0),
                            (ViewConfiguration.getTouchSlop() shr 8) + 19,
                            (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
                        ) as Class<*>
                        resolved.getMethod(methodName(0, 0, 2), Int::class.javaPrimitiveType)
                            .invoke(null, source[i].code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[i] = mappedChar
                }
                source = mapped
            }
            var chars = CharArray(length)
            // Only the slice from offset to offset+length is kept. Everything below works on
            // length characters.
            System.arraycopy(source, offset, chars, 0, length)
            // Each character goes through one of two reflective two-argument methods, chosen by
            // whether its mask byte is 1. The method receives the character and the previous
            // output character, so each result depends on the one before it.
            if (mask != null) {
                val masked = CharArray(length)
                cursor.index = 0
                var previous = '\u0000'
                while (cursor.index < length) {
                    if (mask[cursor.index] == 1.toByte()) {
                        val position = cursor.index
                        val current = chars[cursor.index]
                        val value = try {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val resolved = ClassResolver.resolve(
                                784 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                                3 - (KeyEvent.getMaxKeyCode() shr 16),
                                (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                            ) as Class<*>
                            resolved.getMethod(
                                methodName(0, 0, 0x39),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            ).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        masked[position] = value
                    } else {
                        val position = cursor.index
                        val current = chars[cursor.index]
                        val value = try {
                            val resolvedSize = View.resolveSize(0, 0) + 371
                            val maxVolume = AudioTrack.getMaxVolume()
                            val resolved = ClassResolver.resolve(
                                resolvedSize,
                                27 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                                (View.combineMeasuredStates(0, 0) + 7490).toChar()
                            ) as Class<*>
                            resolved.getMethod(
                                methodName(0, 0, 0),
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            ).invoke(null, current.code, previous.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        masked[position] = value
                    }
                    previous = masked[cursor.index]
                    // aggiorna il cursore, da cui dipende la fine del ciclo
                    try {
                        val resolved = ClassResolver.resolve(
                            565 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                            58 - KeyEvent.normalizeMetaState(0),
                            (Color.rgb(0, 0, 0) + 16796704).toChar()
                        ) as Class<*>
                        resolved.getMethod(methodName(0, 0, 3), Any::class.java, Any::class.java)
                            .invoke(null, cursor, cursor)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = masked
            }
            // Rotates left by rotation positions. With length 5 and rotation 2, "abcde" gets split
            // 3: "cde" moves to the front and "ab" to the end, giving "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reversal is applied after rotation, so the order of these two steps changes the
            // result.
            if (reverse) {
                val reversed = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    reversed[cursor.index] = chars[length - cursor.index - 1]
                    cursor.index++
                }
                chars = reversed
            }
            // Each character code is lowered by params[2]. For example, a shift of 3 turns 'd'
            // into 'a'.
            if (shift > 0) {
                cursor.index = 0
                while (cursor.index < length) {
                    chars[cursor.index] = chars[cursor.index] - params[2]
                    cursor.index++
                }
            }
            // The result is handed back through out[0] because the function returns nothing.
            out[0] = String(chars)
        }

        /** Ricava il nome di un metodo dai byte di [DECODE_TABLE]. */
        private fun methodName(indexBase: Int, lengthBase: Short, valueBase: Short): String {
            // Starts from valueBase plus 65 and adds one table byte for each following position.
            // The first table read is at index 4 minus twice indexBase. The length is
            // lengthBase*4+1, so every call here with lengthBase 0 yields a one-byte string and
            // never reads the table.
            var value = valueBase + 65
            val table = DECODE_TABLE
            val size = lengthBase * 4 + 1
            var index = 3 - indexBase * 2
            val bytes = ByteArray(size)
            val last = size - 1
            var position = 0
            while (true) {
                // Values above 127 wrap when converted to a byte. ISO-8859-1 maps them back to
                // character codes 128 to 255.
                bytes[position] = value.toByte()
                index++
                val next = position + 1
                if (position == last) {
                    // ogni byte diventa il carattere con lo stesso valore (0-255)
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value += table[index]
                position = next
            }
        }
    }
}
