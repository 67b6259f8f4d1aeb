/*
 * Coordinates syncing of the current event and applying a newly received event to the app. refresh
 * decides whether to start a sync from the in-progress flag in consentCache, the time of the last
 * successful sync and the eid that sync returned. launchSave runs the sync in a coroutine and
 * records that eid and time only on success. handleEvent stores the event, pushes its settings,
 * navigation, translations and theme into shared helpers, then sends a local broadcast whose
 * action string is rebuilt at runtime by decode.
 */
package app

import common.ServiceLocator

import common.PrireRoApplication

import android.content.Intent
import android.graphics.PointF
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.LiveData
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.EventTheme
import com.prirero.android.utils.ObjectMapperFactory
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import androidx.localbroadcastmanager.content.LocalBroadcastManager as IntentBroadcaster
import o.DecodeCursor as IndexHolder

class TrackingConsent private constructor(
    private val mapper: EventStore,
    private val interceptor: RumInterceptor,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val contentUpdates: ContentUpdateManager
) {

    /**
     * Holds true while a sync coroutine runs and false otherwise; refresh reads it through
     * consentLiveData to avoid starting a second sync.
     */
    private val consentCache = BrandingCache(false)
    private var consentTime: DateTime? = null
    /**
     * One-shot flag set by clearBusy and consumed with getAndSet(false) by the next sync, so only
     * one sync sees it as true.
     */
    private var busy = AtomicBoolean(false)
    /**
     * eid from the last successful sync; null until one succeeds, so any stored event with a
     * non-null eid counts as changed.
     */
    private var lastEid: String? = null

    val consentLiveData: LiveData<Boolean> get() = consentCache

    val currentConsentTime: DateTime? get() = consentTime

    /**
     * Job handles kept only so cancelRead and cancelEvent can stop them.
     */
    private var readJob: Job? = null
    private var eventJob: Job? = null

    /**
     * Fills every dependency from ServiceLocator and uses Dispatchers.Main, so sync coroutines
     * start on the main thread.
     */
    constructor() : this(
        mapper = ServiceLocator.eventStore(),
        interceptor = ServiceLocator.rumInterceptorLazy.value,
        scope = ServiceLocator.appScope,
        dispatcher = Dispatchers.Main,
        contentUpdates = ServiceLocator.contentUpdateManager()
    )

    private fun launchDelayedRead(newId: Boolean) {
        readJob = scope.launch {
            // The value returned by interceptor.read() is the delay in milliseconds before refresh
            // runs.
            val timeout = interceptor.read()
            delay(timeout)
            refresh(newId)
        }
    }

    /**
     * Starts a sync if none is running and the last sync has expired or the event has changed.
     * @param userAction passed on to the sync.
     */
    fun refresh(userAction: Boolean) {
        // A null value counts as in progress as well as true, so only an explicit false allows a
        // new sync.
        val alreadyInProgress = consentLiveData.value != false
        if (!alreadyInProgress && (isExpired() || isEidChanged())) {
            launchSave(userAction)
        }
    }

    private fun isEidChanged(): Boolean {
        // With no stored event nothing has changed, and launchSave would not run anyway.
        val newEvent = mapper.value ?: return false
        return newEvent.eid != lastEid
    }

    fun isExpired(): Boolean {
        // With no sync yet the base is 0, so with a 300-second interval expiry falls at 300000 ms
        // since the epoch, long past, and the result is expired.
        val expirationTime = (currentConsentTime?.millis ?: 0L) + interceptor.syncIntervalSeconds() * 1000
        // Expired only when the expiry time is strictly before now; a sync exactly at the boundary
        // still counts as fresh.
        return !(expirationTime >= DateTime.now().millis)
    }

    /**
     * Sets the flag that the next sync consumes.
     */
    fun clearBusy() {
        busy.set(true)
    }

    /**
     * A null stored event makes this a no-op, and consentCache stays false.
     */
    private fun launchSave(newId: Boolean) {
        val event = mapper.value
        if (event != null) {
            eventJob = scope.launch(dispatcher) {
                // Set before the sync so that a concurrent refresh sees it as in progress.
                consentCache.write(true)

                try {
                    val smId = EventSyncer()
                    // The event is read again here rather than reused from above, so the code of
                    // whatever event is stored when the coroutine runs is sent.
                    val eventCode = mapper.value!!.actCode
                    // Reads and clears the flag in one step, so a clearBusy call reaches exactly
                    // one sync.
                    val wasBusyWithPreviousEvent = busy.getAndSet(false)

                    smId.sync(
                        eventCode = eventCode,
                        notifyListeners = true,
                        wasBusyWithPreviousEvent = wasBusyWithPreviousEvent,
                        newId = newId,
                        onError = { error, code ->
                            error.write("with code: $code")
                        },
                        onSuccess = {
                            contentUpdates.start(true)
                            lastEid = it.eid
                            consentTime = DateTime.now()
                        }
                    )
                } finally {
                    // Runs on success, failure and cancellation alike, so the in-progress flag is
                    // always cleared.
                    consentCache.write(false)
                }
            }
        }
    }

    /**
     * Stores the event, applies its analytics settings, navigation, translations and theme,
     * then broadcasts the change.
     */
    suspend fun handleEvent(event: PrireRoEvent) {
        // Stored first so that isEidChanged and launchSave see this event from now on.
        mapper.write(event)

        AnalyticsSession.write().run {
            analyticsEndpoint = event.analyticsEndpoint
            // Each handled event starts a fresh random session id.
            sessionId = UUID.randomUUID().toString()
        }
        interceptor.read(event.dynamicExtensions, event.config)

        val webViewCallbacks = PrireRoApplication.instance
        // Throws if the event has no navigation list, before any theme or translation is applied.
        val navigation = event.allNavs!!
        webViewCallbacks.read(navigation)

        // The theme is converted once into a JSON tree shared by the theme helper and the contrast
        // mode helper.
        val themeNode = ObjectMapperFactory.getObjectMapper().valueToTree<JsonNode>(event.theme)
        ServiceLocator.translations().read(event.i18n)
        // The new theme must be installed before Themer.read and the navigation bar lookup, which
        // read the active theme's default node.
        ThemeHelper.getInstance().write = EventTheme(themeNode, false)
        Themer.read()
        ServiceLocator.contrastModeHelper().read(themeNode)
        Themer.setNavigationBar(ThemeHelper.getInstance().activeTheme().getDefault().path("navigation_bar"))

        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        // Yields -1, 0 or 1 from how the thread time compares with -1, plus 59; for any
        // non-negative thread time the length is 60.
        val actionLength = (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 59
        val actionOffset = TextUtils.indexOf("", "", 0, 0)
        val actionKey = KeyEvent.getDeadChar(0, 0).toChar()
        val decoded = arrayOfNulls<Any>(1)
        decode(actionLength, actionOffset, actionKey, decoded)
        // decode fills slot 0 with a String; it is interned and used as the broadcast action.
        val action = (decoded[0] as String).intern()
        IntentBroadcaster.getInstance(PrireRoApplication.instance).sendBroadcast(Intent(action))
    }

    /**
     * Cancels the pending delayed refresh.
     */
    fun cancelRead() {
        readJob?.cancel()
    }

    /**
     * Cancels the running sync.
     */
    fun cancelEvent() {
        eventJob?.cancel()
    }

    companion object {
        @JvmField
        val NAME_BYTES = byteArrayOf()
        private const val DECODE_KEY = 3254867062588202021L
        private val ENCODED_CHARS = charArrayOf()

        // Rebuilds an encoded string by passing each encoded char through helpers resolved at runtime.
        private fun decode(length: Int, offset: Int, key: Char, result: Array<Any?>) {
            // The holder's index is the loop counter; only the reflected call at the end of each
            // iteration moves it.
            val holder = IndexHolder()
            val values = LongArray(length)
            holder.index = 0
            while (holder.index < length) {
                val position = holder.index
                val encoded = ENCODED_CHARS[offset + holder.index]
                // The first reflected call maps the encoded char's code to a Long.
                val mapped = try {
                    val args = arrayOf<Any?>(encoded.code)
                    val zero: Byte = 0
                    val minusOne = (zero - 1).toByte()
                    (ReflectionTable.lookup(
                        553 - AndroidCharacter.getMirror('0').code,
                        28 - TextUtils.indexOf("", '0', 0, 0),
                        (-1 - TextUtils.indexOf("", '0')).toChar()
                    ) as Class<*>)
                        .getMethod(decodeName(zero.toShort(), minusOne, (minusOne + 1).toByte()), Int::class.javaPrimitiveType)
                        .invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // Reflection wraps exceptions thrown by the target, so the underlying cause is
                    // rethrown when one exists.
                    throw e.cause ?: e
                }
                val index = holder.index.toLong()
                val decodeKey = DECODE_KEY
                // The second reflected call combines the mapped value with the position,
                // DECODE_KEY and key into the final value for this slot.
                val transformed = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = key.code
                    args[2] = decodeKey
                    args[1] = index
                    args[0] = mapped
                    val distance = PointF.length(0.0f, 0.0f)
                    (ReflectionTable.lookup(
                        (if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1) + 37,
                        TextUtils.lastIndexOf("", '0') + 19,
                        (63399 - View.MeasureSpec.getMode(0)).toChar()
                    ) as Class<*>)
                        .getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        .invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                values[position] = transformed
                // Receives the holder as both arguments; the loop ends only if this call advances
                // holder.index to length.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = holder
                    args[0] = holder
                    (ReflectionTable.lookup(
                        (ViewConfiguration.getFadingEdgeLength() shr 16) + 1028,
                        View.resolveSize(0, 0) + 48,
                        ((ViewConfiguration.getPressedStateDuration() shr 16) + 39389).toChar()
                    ) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java)
                        .invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Second pass: each Long is cut to its low 16 bits as a char, again advancing through
            // the reflected helper.
            val chars = CharArray(length)
            holder.index = 0
            while (holder.index < length) {
                chars[holder.index] = values[holder.index].toInt().toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = holder
                    args[0] = holder
                    (ReflectionTable.lookup(
                        1028 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                        ExpandableListView.getPackedPositionChild(0L) + 49,
                        ((ViewConfiguration.getFadingEdgeLength() shr 16) + 39389).toChar()
                    ) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java)
                        .invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            result[0] = String(chars)
        }

        // Builds the name of the reflected method from NAME_BYTES.
        private fun decodeName(s: Short, b: Byte, b1: Byte): String {
            // Each output byte is the running value, which then drops by the next NAME_BYTES byte;
            // with the arguments decode passes, size is 1, so it returns before reading
            // NAME_BYTES.
            var value = 109 - b1 * 4
            val source: ByteArray? = NAME_BYTES
            var sourceIndex = b + 4
            val size = 1 - s * 4
            val out = ByteArray(size)
            var outIndex = -1
            val last = size - 1
            if (source == null) {
                value = sourceIndex + -last
                outIndex = -1
            }
            while (true) {
                outIndex++
                sourceIndex++
                out[outIndex] = value.toByte()
                if (outIndex == last) {
                    // This String constructor uses each byte's low 8 bits as a char with a zero
                    // high byte.
                    return java.lang.String(out, 0).toString()
                }
                value += -source!![sourceIndex]
            }
        }
    }
}
