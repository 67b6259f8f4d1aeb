/*
 * Handles session callbacks for a video call and hands the work to the coordinator's coroutine
 * scope. A received stream becomes a subscriber that is subscribed, wired to the coordinator's
 * audio, stream and video listeners, and appended to the shared subscriber flow. A dropped stream
 * is passed to the coordinator for removal. startVideoCall uses that same subscriber list,
 * together with a live flag it fetches, to choose whether to run the start or the join script.
 */
package app

import android.content.Context
import android.graphics.Color
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.opentok.android.OpentokError
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.result.NetworkResult

import common.PrireRoApplication
import kotlinx.coroutines.flow.update
import o.ReflectionCache as ClassResolver
import shared.logMessage as log
import kotlinx.coroutines.launch

internal class VideoCallSessionListener (private val tracker: VideoCallCoordinator) :
    Session.SessionListener {

    override fun onConnected(session: Session) {
        // The coordinator's connect handler is a suspend function, so it runs in a coroutine
        // rather than on the SDK callback thread.
        tracker.scope.launch { tracker.onConnected(session, this@VideoCallSessionListener) }
    }

    override fun onDisconnected(session: Session) {
        log("onDisconnected: ${session.sessionId}")
    }

    override fun onStreamReceived(session: Session, stream: Stream) {
        log(
            "onStreamReceived: session - ${session.sessionId}, stream - " +
                "${stream.streamId}:${stream.streamVideoType}"
        )
        tracker.scope.launch {
            val subscriber = Subscriber.Builder(
                PrireRoApplication.instance as Context,
                stream
            ).build()
                .also {
                    session.subscribe(it)
                    it.setAudioLevelListener(tracker.audioLevelListener)
                    it.setStreamListener(tracker.streamListener)
                    it.setVideoListener(tracker.videoListener)
                }
            // update applies the append atomically, so streams that arrive at the same time don't
            // overwrite each other's additions.
            tracker.subscribersState.update { it + subscriber }
        }
    }

    override fun onStreamDropped(session: Session, stream: Stream) {
        log(
            "onStreamDropped: session - ${session.sessionId}, stream - ${stream.streamId}"
        )
        // The dropped stream and its session go to the coordinator, which removes the matching
        // subscriber.
        tracker.scope.launch { tracker.onSubscriberRemove(stream, session) }
    }

    override fun onError(session: Session?, error: OpentokError) {
        log("onError: $error")
    }

    // Starts a video call for the current conversation, or joins it when it is already live
    suspend fun startVideoCall() {
        // Returns without doing anything when there is no conversation id or it is empty.
        val chatId = tracker.conversationId?.takeIf { it.isNotEmpty() } ?: return
        // The mapper's event is read only after the mapper reports it as initialized; otherwise
        // the call is skipped.
        if (!tracker.eventMapper.isEventInitialized) return
        val event = tracker.eventMapper.event
        val nodeUrl = event.nodeUrl
        val eid = event.eid
        val conversationId = tracker.conversationId
        // Request path built by a reflectively loaded helper
        val cid = try {
            (ClassResolver.resolve(
                Color.blue(0),
                31 - ExpandableListView.getPackedPositionChild(0L),
                (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
            ) as Class<*>)
                .getMethod(
                    "AudioAttributesCompatParcelizer",
                    String::class.java,
                    String::class.java,
                    String::class.java
                )
                .invoke(null, nodeUrl, eid, conversationId) as String
        } catch (e: Throwable) {
            // Reflective invocation wraps the helper's exception, so the cause is rethrown when
            // present and callers see the helper's own error.
            throw e.cause ?: e
        }

        val startScriptInfo = AppScriptInfo(
            "chats/start-video-call",
            mapOf(
                "conversation_id" to chatId,
                "session_id" to (tracker.sessionId ?: "")
            )
        )

        var isVideoChatLive = false
        val result = tracker.eventMapper.fetchData(cid)
        if (result is NetworkResult.Success<*>) {
            // A failed fetch, or an is_live value that is missing or not a Boolean, leaves the
            // call counted as not live.
            isVideoChatLive = (result.data as Map<*, *>)["is_live"] as? Boolean ?: false
        }
        val usersInConversation = tracker.subscribersState.value

        // Joining needs both conditions: for example, a live call with no tracked subscribers
        // still sends the start script.
        val script = if (usersInConversation.isNotEmpty() && isVideoChatLive) {
            AppScriptInfo(
                "chats/join-video-call",
                mapOf("conversation_id" to chatId)
            )
        } else {
            startScriptInfo
        }

        tracker.executor.executeAppScript(script)
    }
}
