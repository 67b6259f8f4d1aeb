/*
 * Gets a video session ID, creating one on the backend when none is given, then requests a join
 * token and passes the resulting fragment arguments to onReady. A newly created session is linked
 * to the conversation before the join step runs. Both backend URLs come from static methods found
 * by reflection and called with the event's nodeUrl and eid. If a request fails, the block ends
 * without calling onReady.
 */
package o

import app.VideoCallCoordinator

import android.graphics.Color
import android.media.AudioTrack
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.videocall.VideoCallFragment
import o.ReflectionCache as ClassResolver

/**
 * Suspend block that resolves the video session of a conversation and hands the
 * [VideoCallFragment] arguments to [onReady].
 */
class VideoCallSetupCoroutine(
    private val tracker: VideoCallCoordinator,
    private val sessionName: String?,
    private val conversationId: String?,
    private val onReady: (Bundle) -> Unit
) {
    suspend fun run() {
        val event = tracker.eventMapper.event

        // --- 1. Resolve or fetch session ID ---
        var sessionId = sessionName
        // Null and empty names both count as missing, so an empty string also leads to a new
        // session being created.
        val needsNewSession = sessionId.isNullOrEmpty()

        if (needsNewSession) {
            val nodeUrl = event.nodeUrl
            val eid = event.eid
            // The URL builder is looked up at runtime by method name
            val url = try {
                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                (ClassResolver.resolve(
                    ViewConfiguration.getMaximumFlingVelocity() shr 16,
                    32 - (KeyEvent.getMaxKeyCode() shr 16),
                    (-1 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)).toChar()
                ) as Class<*>)
                    .getMethod("IconCompatParcelizer", String::class.java, String::class.java)
                    .invoke(null, nodeUrl, eid) as String
            } catch (e: Throwable) {
                // Method.invoke wraps thrown exceptions in InvocationTargetException, so
                // rethrowing the cause surfaces the URL builder's own error.
                throw e.cause ?: e
            }
            val result = tracker.eventMapper.request(url)

            // If creation fails, sessionId keeps the given value: null skips the join step, while
            // an empty name still reaches it.
            if (result is NetworkResult.Success<*>) {
                // A success without a sessionId throws NullPointerException here, and a non-String
                // value throws ClassCastException.
                sessionId = (result.data as Map<*, *>)["sessionId"]!! as String

                // Link the new session to the conversation
                val linkData = mapOf(
                    "session_id" to sessionId,
                    "conversation_id" to conversationId
                )
                tracker.executor.executeAppScript(
                    "chats/add-session-id",
                    linkData
                )
            }
        }

        // --- 2. If we have a session ID, fetch join token from backend ---
        if (sessionId != null) {
            val nodeUrl = event.nodeUrl
            val eid = event.eid
            // The URL builder is looked up at runtime by method name
            val joinUrl = try {
                val minVolume = AudioTrack.getMinVolume()
                (ClassResolver.resolve(
                    Color.rgb(0, 0, 0) + 16777216,
                    32 - (ViewConfiguration.getScrollBarSize() shr 8),
                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                ) as Class<*>)
                    .getMethod("MediaBrowserCompat\$ItemReceiver", String::class.java, String::class.java)
                    .invoke(null, nodeUrl, eid) as String
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val joinParams = mapOf(
                "sessionId" to sessionId,
                "videoCallId" to sessionId
            )
            val joinResult = tracker.eventMapper.request(joinUrl, joinParams)

            if (joinResult is NetworkResult.Success<*>) {
                val response = joinResult.data as Map<*, *>
                // A missing or non-map videoSessionConfig returns silently, so onReady is never
                // called and the tracker is left unchanged.
                val videoConfig = response["videoSessionConfig"] as? Map<*, *> ?: return

                // toString turns a missing key into the text "null" instead of failing, so absent
                // values still reach the arguments.
                val token = response["token"].toString()
                val apiKey = videoConfig["apiKey"].toString()
                val otSessionId = videoConfig["sessionId"].toString()

                // Handle optional "embedded_url_enabled" flag
                val embeddedUrl = response["embedded_url_enabled"] as? Boolean ?: false
                // Anything but a Boolean, including a missing key, counts as false; embedUrl
                // likewise becomes null unless the value is a String.
                tracker.hasEmbed = embeddedUrl

                // Handle optional "embedded_url"
                tracker.embedUrl = response["embedded_url"] as? String

                // Build the args bundle for VideoCallFragment
                val args = VideoCallFragment.videoCallArgs(
                    token,
                    apiKey,
                    otSessionId
                )

                // Store state in the tracker
                tracker.conversationId = conversationId
                tracker.sessionId = sessionId

                // onReady runs last, after the tracker already holds the conversation and session
                // IDs, so the receiver can read them.
                onReady(args)
            }
        }
    }
}
