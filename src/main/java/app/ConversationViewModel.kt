/*
 * Builds and sends chat messages for one conversation and loads whether that conversation is live.
 * A message is built as a map with a fresh random id and posted to observers. It is then set as
 * parameters on the document's send action, and the flow's results and errors go to separate
 * LiveData. Live status is fetched on a background dispatcher into mutable fields, and then an
 * optional callback runs. A nested Runnable schedules an install task on the main looper, and a
 * Factory creates the view model, making a random conversation id when none is given.
 */
package app

import o.ReflectionCache as ClassResolver
import common.ServiceLocator

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.profileinstaller.ProfileInstallerInitializer
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.view.EventListFilterLayout
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.models.result.NetworkResult
import java.util.Random
import java.util.UUID
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData as Logger
import androidx.lifecycle.ViewModel as ViewModelBase
import androidx.lifecycle.ViewModelProvider as ModelProvider
import common.SingleLiveEvent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

/**
 * Every call makes a new random UUID, so two calls with the same arguments still give distinct
 * message ids.
 */
fun createMessage(
    conversationId: String,
    body: String,
    participants: Map<String, String>,
    previousMessageId: String
): MutableMap<String, Any?> {
    val messageId = UUID.randomUUID().toString()

    return mutableMapOf(
        "_id" to messageId,
        "body" to body,
        "conversation_id" to conversationId,
        "participants" to participants,
        "previous_message_id" to previousMessageId,
    )
}

class ConversationViewModel internal constructor(
    private val doc: MessageNavDoc,
    private val conversationId: String,
    internal val eventRepository: EventRepository = ServiceLocator.eventRepository(),
    executor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModelBase() {
    /**
     * The root key doubles as the default previous id; sending with it marks the message brand
     * new, e.g. previous "root" gives true and previous "abc" gives false.
     */
    private val brandNewKey = "brand_new"
    private val rootKey = "root"
    private val versionKey = "version"
    /**
     * Read from the repository on every access, so each load uses whichever event is active at
     * that moment.
     */
    private val event: PrireRoEvent get() = eventRepository.activeEvent

    /**
     * Carries no data; posting null is the signal itself.
     */
    val readLogger: Logger<Void> = Logger()
    val errorLogger: Logger<Throwable> = Logger()
    val messageLogger: Logger<Map<String, Any?>> = Logger()
    val resultLogger: Logger<Map<String, Any?>> = Logger()

    /**
     * Written from the dispatcher thread, and only when a fetch succeeds; otherwise the previous
     * values stay.
     */
    var sessionId: String? = null
    var isLive: Boolean = false

    /** The chat's join button asks for the video call; the screen opens it. */
    val navigateToMeetingRooms = SingleLiveEvent<Unit>()
    val videoCallRequested: LiveData<Unit> get() = navigateToMeetingRooms
    val isVideoCallEnabled: Boolean get() = doc.enableVideoCalls

    /** Runs each time the conversation is shown: records that its messages were read. */
    fun onConversationOpened() {
        readLogger.postValue(null)
    }

    /**
     * The callback runs on the dispatcher thread (IO by default), not the main thread, and is
     * skipped if the URL lookup throws.
     */
    fun loadLiveStatus(onComplete: (() -> Unit)? = null) {
        viewModelScope.launch(dispatcher) {
            val nodeUrl = event.nodeUrl
            val eid = event.eid

            // Resolves the request path at runtime from the node URL, event id and conversation id
            val url = try {
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)

                (ClassResolver.resolve(
                    if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1,
                    (ViewConfiguration.getTouchSlop() shr 8) + 32,
                    (MotionEvent.axisFromString("") + 1).toChar()
                ) as Class<*>)
                    .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java, String::class.java)
                    .invoke(null, nodeUrl, eid, conversationId) as String
            } catch (e: Throwable) {
                // Reflective calls wrap the target's exception, so the cause is rethrown to
                // surface the original failure.
                throw e.cause ?: e
            }

            val result = eventRepository.fetchData(url)

            if (result is NetworkResult.Success<*>) {
                // An unchecked cast: a payload that is not a map throws here.
                val data = result.data as Map<String, Any?>

                // A missing or non-Boolean is_live reads as false, and a non-String session_id
                // becomes null.
                isLive = data["is_live"] as? Boolean ?: false
                sessionId = data["session_id"] as? String
            }

            onComplete?.invoke()
        }
    }

    fun sendMessage(
        body: String,
        participants: Map<String, String>,
        previousMessageId: String = rootKey
    ) {
        // Null or zero-length bodies are dropped, but a body of only spaces is still sent.
        if (TextUtils.isEmpty(body)) return

        viewModelScope.launch {
            val message = createMessage(conversationId, body, participants, previousMessageId)

            // Posted before sending, so observers see the message even if the send later fails.
            messageLogger.postValue(message)

            val sendAction = doc.actions.sendButton

            sendAction.setParams(mapOf(
                "message" to message,
                brandNewKey to (previousMessageId == rootKey),
                versionKey to 4
            ))

            val executor = ServiceLocator.appScriptsExecutor()

            // Errors from the flow go to errorLogger, and each emitted result goes to
            // resultLogger. Collection stops when viewModelScope is cancelled.
            executor.executeAppScriptFlow<Map<String, Any>>(sendAction)
                .catch { errorLogger.postValue(it) }
                .collect { resultLogger.postValue(it) }
        }
    }

    // Posts the install task on the main looper after a randomized delay
    class DelayedInstall private constructor() : Runnable {
        /**
         * The no-argument constructor is private, so callers must use the two-argument one, which
         * sets both lateinit fields before run can read them.
         */
        lateinit var initializer: ProfileInstallerInitializer
        lateinit var context: Context

        constructor(initializer: ProfileInstallerInitializer, context: Context) : this() {
            this.initializer = initializer
            this.context = context
        }

        override fun run() {
            val context = context
            // Handler.createAsync exists from API 28, and its messages are not held back by sync
            // barriers.
            val handler = if (Build.VERSION.SDK_INT >= 28) {
                Handler.createAsync(Looper.getMainLooper())
            } else {
                Handler(Looper.getMainLooper())
            }
            // nextInt(1000) gives 0 to 999, so the task runs 5000 to 5999 ms later.
            val delay = Random().nextInt(Math.max(1000, 1))

            handler.postDelayed(EventListFilterLayout.ProfileInstallerTask(context), (delay + 5000).toLong())
        }
    }

    class Factory(
        private val navDoc: MessageNavDoc,
        private val conversationId: String
    ) : ModelProvider.Factory {
        /**
         * Each factory built this way gives its view model a new random conversation id.
         */
        constructor(doc: MessageNavDoc) : this(doc, UUID.randomUUID().toString())

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModelBase> create(modelClass: Class<T>): T {
            // modelClass is not checked; asking for another type fails with ClassCastException
            // where the result is used.
            return ConversationViewModel(navDoc, conversationId) as T
        }
    }
}
