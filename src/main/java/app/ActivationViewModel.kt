/*
 * Runs the activation-code flow behind a screen. On creation it counts locally stored events and
 * checks the code's length. An accepted code goes to the activation client, whose callbacks either
 * turn a failure into an error event or, on success, log analytics and load a navigation document.
 * Every outcome reaches observers as a SyncEvent through one shared flow that replays the latest
 * event and is exposed as LiveData. The companion holds static helpers, including a routine that
 * rebuilds lookup keys through reflectively loaded classes.
 */
package app

import common.ServiceLocator
import shared.logException

import android.graphics.Color
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel as ViewModelBase
import androidx.lifecycle.ViewModelProvider as ViewModelProviderBase
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.room.withTransaction
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.contentupdates.ContentUpdater as ContentUpdateManager
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.fragments.sync.data.ErrorSync
import com.prirero.android.fragments.sync.data.EventLoadingSync
import com.prirero.android.fragments.sync.data.LoadingCompleteSync
import com.prirero.android.fragments.sync.data.StartActivationSync
import com.prirero.android.fragments.sync.data.SyncEvent
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.DeviceStatus
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.tasks.BackEndTask
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.ActivationEvent
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.LoginEvent
import com.prirero.android.utils.analytics.properties.LoginProperty
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import o.DecodeCursor as DecodeState
import o.ReflectionCache as HiddenClasses
import o.AnalyticsManager as AnalyticsTracker
import o.SessionManager as ActivationInterceptor

/**
 * Unless isActivatedFromNotification is true, construction immediately launches the code check
 * from init, so the injected event store, session manager and content updater must already be
 * usable. The loadOfflineData parameter is not stored or read here; the offline flag used in error
 * events comes from the event count instead.
 */
class ActivationViewModel(
    private var activationCode: String,
    private val paxFieldLabel: String? = null,
    private val paxFieldValue: String? = null,
    private val openFromLoginScreen: Boolean,
    loadOfflineData: Boolean? = null,
    private val eventStore: EventRepository = ServiceLocator.eventRepository(),
    private val interceptor: ActivationInterceptor = ServiceLocator.sessionManager(),
    private val contentUpdateManager: ContentUpdateManager = ServiceLocator.getContentUpdater(),
    isActivatedFromNotification: Boolean = false,
) : ViewModelBase() {

    /**
     * With replay = 1 an observer that subscribes later, for example after a configuration change,
     * receives only the most recent event; earlier events are not replayed.
     */
    private val eventFlow: MutableSharedFlow<SyncEvent> = MutableSharedFlow(replay = 1)

    /**
     * True only when both pax field label and value were supplied; it selects the StandardPlus
     * activation type for analytics and the wrong-information error in validateCode.
     */
    private val isActivationPending: Boolean
        get() = paxFieldValue != null && paxFieldLabel != null

    /**
     * Builds the ViewModel from a navigation argument bundle, which must be non-null or the !!
     * below throws NullPointerException. The requested modelClass is not checked, so this always
     * produces an ActivationViewModel behind an unchecked cast.
     */
    class Factory(
        private val args: Bundle?,
    ) : ViewModelProviderBase.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModelBase> create(modelClass: Class<T>): T {
            val args = this.args!!
            // A missing code defaults to an empty string, which then fails the length check in
            // validateCode; missing booleans default to false, and isActivatedFromNotification is
            // left at false, so the check always starts.
            val activationCode = args.getString("activation_code_arg", "")
            val paxFieldLabel = args.getString("pax_field_label_arg")
            val paxFieldValue = args.getString("pax_field_value_arg")
            val openFromLoginScreen = args.getBoolean("open_from_login_screen")
            val loadOfflineData = args.getBoolean("load_offline_data")
            return ActivationViewModel(
                activationCode,
                paxFieldLabel,
                paxFieldValue,
                openFromLoginScreen,
                loadOfflineData,
            ) as T
        }
    }

    init {
        if (!isActivatedFromNotification) {
            checkActivationCode(activationCode)
        }
    }

    /**
     * Each call wraps the flow in a new LiveData, which collects only while it has active
     * observers.
     */
    fun syncEvents(): LiveData<SyncEvent> = eventFlow.asLiveData()

    /**
     * The event count is read first because it decides the offline flag carried by every error
     * event from this attempt. For example, 0 stored events gives hasOfflineData = false. Only a
     * code that passes validateCode posts the start and loading events and reaches the activation
     * client. Each of its two callbacks then ends in a further event: onError through
     * toBackEndException, and onActivated through onNavDocLoaded when a navigation document loads.
     */
    private fun checkActivationCode(activationCode: String) {
        this.activationCode = activationCode
        viewModelScope.launch {
            // The count runs inside a Room transaction on the event store's database and suspends
            // the coroutine until it returns.
            val eventCount: Number = eventStore.database.withTransaction {
                eventStore.countEvents()
            }
            val hasOfflineData = eventCount.toInt() > 0
            if (validateCode(this@ActivationViewModel.activationCode, hasOfflineData)) {
                postEvent(StartActivationSync())
                postEvent(EventLoadingSync())
                // isRetry and isSilent are both false for this first attempt. The onError lambda's
                // return value is whatever the client does with it; the posted ErrorSync is the
                // part the UI sees.
                ActivationClient().activate(
                    this@ActivationViewModel.activationCode,
                    paxFieldLabel,
                    paxFieldValue,
                    isRetry = false,
                    isSilent = false,
                    onError = { throwable: Throwable, errorCode: Int? ->
                        toBackEndException(throwable, errorCode, hasOfflineData)
                    },
                    onActivated = { event: PrireRoEvent ->
                        logLoginSuccess()
                        trackActivation(event)
                        loadNavDoc()?.let { onNavDocLoaded(it) }
                    },
                )
            }
        }
    }

    /**
     * Only length is checked, so any code longer than 4 characters passes: "ABCD" fails and
     * "ABCDE" passes. On failure it posts an ErrorSync, reports through reportFailure with an
     * empty message, and logs a failed login with the same code.
     */
    fun validateCode(
        activationCode: String,
        loadOfflineData: Boolean,
    ): Boolean {
        if (activationCode.length > 4) {
            return true
        }
        // The code starts at 1175 and is switched to 1100 only in the else branch, so the logged
        // failure code always matches the one emitted.
        var code = 1175
        if (isActivationPending) {
            emitError(1175, "instantiation.activation_wrong_information", loadOfflineData = loadOfflineData)
        } else {
            emitError(1100, "instantiation.invalid_activation_code", loadOfflineData = loadOfflineData)
            code = 1100
        }
        logLoginFailure(code)
        return false
    }

    /**
     * Sends a login event in the Ko state with the given status code, only when the screen was
     * opened from the login screen and the tracker accepts the event.
     */
    fun logLoginFailure(statusCode: Int?) {
        if (openFromLoginScreen) {
            val tracker = AnalyticsTracker.getInstance()
            val activationType = if (isActivationPending) {
                ActivationInfo.Type.StandardPlus
            } else {
                ActivationInfo.Type.Standard
            }
            val clientId = LocalStore.getInstance().clientId()
            val loginEvent: Event = LoginEvent(activationType, clientId, LoginProperty.State.Ko, statusCode)
            if (AnalyticsTracker.isTrackable(loginEvent)) {
                tracker.track(loginEvent)
            }
        }
    }

    /**
     * Mirrors logLoginFailure with the Ok state and no status code; the same login-screen and
     * trackability gates apply.
     */
    private fun logLoginSuccess() {
        if (!openFromLoginScreen) {
            return
        }
        val tracker = AnalyticsTracker.getInstance()
        val activationType = if (isActivationPending) {
            ActivationInfo.Type.StandardPlus
        } else {
            ActivationInfo.Type.Standard
        }
        val clientId = LocalStore.getInstance().clientId()
        val loginEvent: Event = LoginEvent(activationType, clientId, LoginProperty.State.Ok)
        if (AnalyticsTracker.isTrackable(loginEvent)) {
            tracker.track(loginEvent)
        }
    }

    /**
     * Called from onActivated only when loadNavDoc returns non-null, so a failed document load
     * leaves observers without a completion event.
     */
    fun onNavDocLoaded(navDoc: NavDoc) {
        postEvent(LoadingCompleteSync(navDoc))
    }

    /**
     * Every caller in this file leaves logMessage at its default empty value, so reportFailure
     * takes its branch that logs a null throwable.
     */
    private fun emitError(
        code: Int,
        messageKey: String,
        logMessage: String = "",
        loadOfflineData: Boolean,
    ) {
        postEvent(ErrorSync(code, messageKey, loadOfflineData))
        reportFailure(logMessage, null)
    }

    /**
     * Each event is emitted from its own coroutine on viewModelScope; once the ViewModel is
     * cleared that scope is cancelled and later posts are not delivered.
     */
    fun postEvent(event: SyncEvent) {
        viewModelScope.launch {
            eventFlow.emit(event)
        }
    }

    /**
     * The throwable's message is parsed as a JSON ServiceErrorInfo; a null message becomes "", and
     * any parse failure is logged and yields null. A code in the parsed body takes precedence over
     * the HTTP status. Example: status 401 with body errorCode 2101 maps to 1150, not 1152.
     */
    private fun toBackEndException(
        throwable: Throwable,
        statusCode: Int?,
        loadOfflineData: Boolean,
    ): BackEndTask.BackEndException {
        val errorInfo: NodeInfo.ServiceErrorInfo? = try {
            ObjectMapperFactory.getObjectMapper().readValue(
                throwable.message ?: "",
                object : TypeReference<NodeInfo.ServiceErrorInfo>() {},
            )
        } catch (e: Exception) {
            logException(e)
            null
        }

        var errorCode = statusCode
        errorInfo?.errorCode?.let { errorCode = it }

        // Known backend and HTTP codes map to fixed app codes and message keys; 2105 is the one
        // kept unchanged. Any other body code passes through with the assistance key. With no body
        // code at all, including when only an unlisted status such as 403 is known, the result is
        // 1154.
        val backEndException: BackEndTask.BackEndException = when (errorCode) {
            2100 -> BackEndTask.BackEndException(1152, "instantiation.invalid_activation_code")
            2101 -> BackEndTask.BackEndException(1150, "instantiation.invalid_activation_code")
            2104 -> BackEndTask.BackEndException(1171, "instantiation.invalid_activation_code")
            2102 -> BackEndTask.BackEndException(1153, "instantiation.activation_assistance_noretry")
            2103 -> BackEndTask.BackEndException(1151, "instantiation.manifest_incompatibility")
            2105 -> BackEndTask.BackEndException(2105, "instantiation.activation_wrong_information")
            2111 -> BackEndTask.BackEndException(1176, "instantiation.user_expired")
            2106 -> BackEndTask.BackEndException(1177, "instantiation.event_not_ready")
            400 -> BackEndTask.BackEndException(1150, "instantiation.invalid_activation_code")
            401 -> BackEndTask.BackEndException(1152, "instantiation.invalid_activation_code")
            412, 405 -> BackEndTask.BackEndException(1151, "instantiation.manifest_incompatibility")
            500 -> BackEndTask.BackEndException(1158, "instantiation.activation_assistance")
            502 -> BackEndTask.BackEndException(1157, "instantiation.activation_assistance")
            504 -> BackEndTask.BackEndException(1156, "instantiation.activation_assistance")
            else -> errorInfo?.errorCode?.let { code ->
                BackEndTask.BackEndException(code, "instantiation.activation_assistance")
            } ?: BackEndTask.BackEndException(1154, "instantiation.activation_assistance")
        }

        // The mapped exception is both posted to observers and returned to the activation client's
        // error callback.
        postEvent(ErrorSync(backEndException.code, backEndException.message, loadOfflineData))
        return backEndException
    }

    companion object {

        /**
         * NAME_DATA is the byte table that decodeName steps through; NAME_SEED is masked with 5 to
         * form the seed and size passed to decodeName.
         */
        private val NAME_DATA = byteArrayOf()
        private const val NAME_SEED = 139
        private const val CHAR_KEY = 505825940

        /**
         * These three helpers only forward to singletons and hold no state of this ViewModel.
         */
        fun executeOnLoadAppScripts() {
            ServiceLocator.appScriptsExecutor().executeOnLoadAppScripts()
        }

        fun synchronize() {
            ServiceLocator.getReplicator().synchronize(null, false)
        }

        fun updateDeviceStatus() {
            DeviceStatus.updateDeviceStatusDocument()
        }

        /**
         * Unlike the login events, this activation event is not gated on openFromLoginScreen; only
         * the tracker's isTrackable check decides whether it is sent.
         */
        private fun trackActivation(event: PrireRoEvent) {
            val tracker = AnalyticsTracker.getInstance()
            val activationEvent: Event = ActivationEvent(
                event.eid,
                event.pid,
                LocalStore.getInstance().clientId(),
            )
            if (AnalyticsTracker.isTrackable(activationEvent)) {
                tracker.track(activationEvent)
            }
        }

        /**
         * Two keys are produced by decodeString from values computed out of platform calls on
         * constant inputs plus literals. The first key is looked up in the local document map, and
         * the second is tried when the first document is absent. The chosen map is converted to
         * NavDoc by the shared object mapper. Any exception, including the fallback's
         * missing-document NullPointerException from !!, is logged and turned into null.
         */
        private fun loadNavDoc(): NavDoc? {
            return try {
                val documents = LocalStore.getInstance().documents()
                val rotation = ExpandableListView.getPackedPositionChild(0L) + 7
                val length = Process.getGidForName("") + 9
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val key = arrayOfNulls<Any>(1)
                decodeString(
                    rotation,
                    length,
                    256 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1),
                    charArrayOf(),
                    true,
                    key,
                )
                // decodeString returns through key[0], so the cast reads the string it stored
                // there.
                val document = documents[(key[0] as String).intern()]
                if (document == null) {
                    val fallbackDocuments = LocalStore.getInstance().documents()
                    val fallbackRotation = 8 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val fallbackLength =
                        (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 8
                    val fallbackOffset = 251 - (Process.myTid() shr 22)
                    val fallbackKey = arrayOfNulls<Any>(1)
                    decodeString(fallbackRotation, fallbackLength, fallbackOffset, charArrayOf(), true, fallbackKey)
                    val fallback = fallbackDocuments[(fallbackKey[0] as String).intern()]!!
                    ObjectMapperFactory.getObjectMapper().convertValue(fallback as Map<*, *>, NavDoc::class.java)
                } else {
                    ObjectMapperFactory.getObjectMapper().convertValue(document, NavDoc::class.java)
                }
            } catch (e: Exception) {
                logException(e)
                null
            }
        }

        /**
         * An empty message logs the throwable alone; otherwise the message is logged together with
         * the throwable.
         */
        private fun reportFailure(message: String, throwable: Throwable?) {
            if (message.isEmpty()) {
                logException(throwable)
                return
            }
            logException(message, throwable)
        }

        // Rebuilds an encoded string: shifts each char, passes it through a reflectively loaded
        // transform, then optionally rotates and reverses the result.
        private fun decodeString(
            rotation: Int,
            length: Int,
            offset: Int,
            encoded: CharArray,
            reverse: Boolean,
            out: Array<Any?>,
        ) {
            // The loop index lives in the shared state object rather than a local. Nothing in this
            // loop increments it; the reflectively invoked stepper receives the state and must
            // advance state.index, or the loop never ends.
            val state = DecodeState()
            var decoded = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = encoded[state.index]
                // Each character is first shifted by offset and truncated to 16 bits by toChar.
                // Example: offset 5 applied to 'A' (65) gives 70.
                decoded[state.index] = (offset + state.current.code).toChar()
                val position = state.index
                val encodedChar = decoded[position]
                val transformed = try {
                    val resolvedSize = 91 - View.resolveSize(0, 0)
                    val offsetAfter = TextUtils.getOffsetAfter("", 0) + 8
                    val complexToFloat = TypedValue.complexToFloat(0)
                    // The loaded class must expose a static method, invoked with a null receiver,
                    // that takes two ints and returns a Char; it is given the shifted character's
                    // code and CHAR_KEY.
                    val transformer = HiddenClasses.load(
                        resolvedSize,
                        offsetAfter,
                        (43856 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)).toChar(),
                    ) as Class<*>
                    val nameSeed: Byte = 0
                    val nameSize: Byte = nameSeed
                    transformer.getMethod(
                        decodeName(nameSeed, nameSize.toInt(), nameSize),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                    ).invoke(null, encodedChar.code, CHAR_KEY) as Char
                } catch (e: Throwable) {
                    // Reflection wraps errors thrown by the invoked method, so the cause is
                    // rethrown to surface the original exception; throwables without a cause are
                    // rethrown as is.
                    throw e.cause ?: e
                }
                decoded[position] = transformed
                try {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val minVolume = AudioTrack.getMinVolume()
                    val stepper = HiddenClasses.load(
                        (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 361,
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 3,
                        (48 - AndroidCharacter.getMirror('0').code).toChar(),
                    ) as Class<*>
                    val stepSeed = (NAME_SEED and 5).toByte()
                    val stepSize = (stepSeed - 1).toByte()
                    stepper.getMethod(
                        decodeName(stepSeed, stepSize.toInt(), stepSize),
                        Any::class.java,
                        Any::class.java,
                    ).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // This is a left rotation by rotation places, taking a snapshot first so the source is
            // not overwritten mid-copy. Example: length 5, rotation 2 turns "abcde" into "cdeab".
            // A rotation larger than length makes arraycopy throw IndexOutOfBoundsException.
            if (rotation > 0) {
                state.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(decoded, 0, copy, 0, length)
                System.arraycopy(copy, 0, decoded, length - state.rotation, state.rotation)
                System.arraycopy(copy, state.rotation, decoded, 0, length - state.rotation)
            }
            // This builds the reversed array from the end of decoded, so "cdeab" becomes "baedc".
            // As in the first loop, advancing state.index is left to the invoked stepper.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = decoded[length - state.index - 1]
                    try {
                        val stepper = HiddenClasses.load(
                            Color.green(0) + 362,
                            3 - (Process.myPid() shr 22),
                            ExpandableListView.getPackedPositionType(0L).toChar(),
                        ) as Class<*>
                        val stepSeed = (NAME_SEED and 5).toByte()
                        val stepSize = (stepSeed - 1).toByte()
                        stepper.getMethod(
                            decodeName(stepSeed, stepSize.toInt(), stepSize),
                            Any::class.java,
                            Any::class.java,
                        ).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                decoded = reversed
            }
            // The method returns Unit, so the result is handed back through the caller's one-slot
            // array.
            out[0] = String(decoded)
        }

        /**
         * Builds an ISO-8859-1 string of size * 3 + 1 bytes. The first byte comes from seed, and
         * each later byte subtracts the next NAME_DATA entry, read from 4 - start * 3 onward.
         * Every call in this file passes size 0, so the result is a single byte and the table is
         * never read.
         */
        private fun decodeName(seed: Byte, start: Int, size: Byte): String {
            val length = size * 3 + 1
            var index = 4 - start * 3
            var value = seed + 102
            val data = NAME_DATA
            val bytes = ByteArray(length)
            val last = length - 1
            var position: Int
            if (data == null) {
                value = index - last
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value += -data[index]
                index++
                position = next
            }
        }
    }
}
