/*
 * Handles a push carrying chat message data for an event and person, and decides whether a
 * notification must be shown. handle launches a coroutine that validates the push, checks that the
 * event exists and logs it. It then works out on the given dispatcher whether the push was fully
 * processed, and calls showNotification only when it was not. When app scripts are enabled and a
 * handle-message script is given, the push is either posted to the script's URL, whose boolean
 * reply decides the outcome, or, if the script path equals the built-in chat path, broadcast
 * in-app as JSON. Poll pushes whose docId matches the current live stream end as processed with no
 * notification.
 */
package o

import common.ServiceLocator



import android.content.Intent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.room.withTransaction
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.TargetEventInfo
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.PollNotificationSeenEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The private constructor lets a dispatcher be injected; the public one fixes it to
 * Dispatchers.IO.
 */
class PushMessageHandler private constructor(
    displayContent: DisplayMessageContent,
    val dispatcher: CoroutineDispatcher
) : BasePushHandler<DisplayMessageContent.MessageData>(displayContent) {

    /**
     * Script path that is handled in-app by a local broadcast instead of an HTTP call.
     */
    private val path = "chats/handle-new-message-from-push"

    constructor(displayContent: DisplayMessageContent) : this(displayContent, Dispatchers.IO)

    override fun handle() {
        scope.launch(context) {
            // Any exception from lookupEvent (missing data, ids or event) ends the coroutine
            // before logging or notifying.
            lookupEvent()
            logReceivedMessage()

            // true means no notification is needed and false means showNotification runs. A poll
            // filtered out by shouldProcessMessage returns true, so it is never notified.
            val pushFullyProcessed = withContext(dispatcher) {
                val data = displayContent.data
                val messageJsInfo = data.handleMessageJsInfo
                if (!shouldProcessMessage(data)) {
                    return@withContext true
                }

                if (AppScriptsSupport.isEnabled() && messageJsInfo != null) {
                    val registrationChecker = ServiceLocator.registrationChecker()
                    // An unregistered event/person falls through to the final false, so a
                    // notification is still shown.
                    if (!registrationChecker.isRegistered(displayContent.eventId, displayContent.personId)) {
                        return@withContext false
                    }
                    if (path != messageJsInfo.path) {
                        try {
                            val request = buildRequest(messageJsInfo)
                            val response = ServiceLocator.httpClient().newCall(request).execute()
                            val body = response.body

                            // A successful body is read as a JSON boolean: true suppresses the
                            // notification and false lets it show. A failed response or missing
                            // body throws into the catch below.
                            return@withContext if (response.isSuccessful && body != null) {
                                val handled: Boolean = ObjectMapperFactory.mapper().readValue(body.byteStream(), object : TypeReference<Boolean>() {})
                                handled
                            } else {
                                throw IllegalStateException()
                            }
                        } catch (t: Throwable) {
                            traceError(t, "Unable to handle-message js: ${messageJsInfo.path}")
                            // After a script failure with nothing to display, the push counts as
                            // processed. Otherwise control reaches the final false and a
                            // notification is shown.
                            if (isIncomplete(data)) {
                                return@withContext true
                            }
                        }
                    } else {
                        // The whole message data goes as JSON to in-app receivers of this action,
                        // and no notification follows.
                        val json = ObjectMapperFactory.mapper().writeValueAsString(data)

                        val intent = Intent("notify_or_reload_conversation")
                        intent.putExtra("message_info", json)

                        ServiceLocator.localBroadcastManager().send(intent)

                        return@withContext true
                    }
                }
                // Reached when app scripts are off, no handle-message script is given, or a script
                // call failed while notification data is complete.
                return@withContext false
            }

            if (!pushFullyProcessed) {
                showNotification()
            }
        }
    }

    fun showNotification() {
        // Needs displayContent to also be a TargetEventInfo, or the cast throws
        // ClassCastException.
        NotificationHelper.instance().showNotification(displayContent.data.notificationId, displayContent.data.message, displayContent.data.notificationJsInfo, displayContent as TargetEventInfo)
    }

    private suspend fun lookupEvent() {
        val data = displayContent.data ?: throw IllegalArgumentException("Got app scripts push without the data: $displayContent")

        val eid = displayContent.eventId
        val pid = displayContent.personId

        val notificationJsInfoInvalid = data.notificationJsInfo == null || data.message == null
        val messageJsInfoInvalid = data.handleMessageJsInfo == null

        // Both ids are required, plus either a notification script with a message or a
        // handle-message script. For example, a null handleMessageJsInfo together with a null
        // message is rejected as malformed.
        if (eid == null || pid == null || (notificationJsInfoInvalid && messageJsInfoInvalid)) {
            throw IllegalArgumentException("Malformed push app scripts data: $displayContent")
        }

        // No matching event aborts handling with an exception.
        val event: PrireRoEvent? = eventMapper.db.withTransaction { eventMapper.findEvent(eid, pid) }
        if (null == event) {
            throw RuntimeException("No event found for given eid/pid: $eid/$pid")
        }
    }

    private fun logReceivedMessage() {
        trace("Recieved message for: ${displayContent.eventId} / ${displayContent.personId}, id: ${displayContent.data.notificationId}")
    }

    /**
     * The request body is the script params, passed through mapParams and written as JSON. Null
     * params become an empty map.
     */
    private fun buildRequest(messageJsInfo: AppScriptInfo): Request {
        val event = ServiceLocator.eventMapper().event

        val baseScriptsUrl = event.nodeUrl
        val uid = event.eid
        val path = messageJsInfo.path
        // The script URL builder class is resolved at runtime and its "read" method invoked reflectively
        val scriptUrl: String = try {
            val positionType = ExpandableListView.getPackedPositionType(0L)
            val offset = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 32
            val childPosition = ExpandableListView.getPackedPositionForChild(0, 0)
            val urlBuilderClass = ClassResolver.resolve(positionType, offset, (childPosition.compareTo(0L) + 1).toChar()) as Class<*>
            urlBuilderClass.getMethod("read", String::class.java, String::class.java, String::class.java)
                .invoke(null, baseScriptsUrl, uid, path) as String
        } catch (e: Throwable) {
            // Reflective invocation wraps the method's own exception, so its cause is rethrown
            // when present.
            throw e.cause ?: e
        }
        val params = ServiceLocator.eventMapper().mapParams(messageJsInfo.params ?: emptyMap())
        val json = ObjectMapperFactory.mapper().writeValueAsString(params)
        val requestBody = json.toRequestBody()

        return Request.Builder().url(scriptUrl)
            .post(requestBody)
            .build()
    }

    /**
     * True when the notification would have nothing to show. This mirrors the notification half of
     * lookupEvent's check.
     */
    private fun isIncomplete(data: DisplayMessageContent.MessageData): Boolean {
        return data.notificationJsInfo == null || data.message == null
    }

    private fun shouldProcessMessage(messageData: DisplayMessageContent.MessageData): Boolean {
        // Only pushes with ctx "polls" can be filtered; all others are processed. A poll whose
        // docId equals the current live stream id returns false. Any other poll is tracked as seen
        // and returns true.
        return if (messageData.ctx == "polls") {
            // The cast throws if the live stream value is null or of another type.
            val liveStream = ServiceLocator.liveStreamHolder().liveStream().value as LiveStreamRepositoryObject
            if (messageData.docId != null && liveStream.liveStreamId == messageData.docId) {
                false
            } else {
                // vote maps to poll-execution, results to poll-execution-result and any other type
                // to unknown.
                val trackerType = when (messageData.type) {
                    "vote" -> "poll-execution"
                    "results" -> "poll-execution-result"
                    else -> "unknown"
                }
                ServiceLocator.analyticsTracker().track(PollNotificationSeenEvent(messageData.executionId, trackerType))
                true
            }
        } else {
            true
        }
    }
}
