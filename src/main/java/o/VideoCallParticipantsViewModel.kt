/*
 * Holds a video call's participant list and the participant actions that ShowProfileMenu calls.
 * participants merges the tracker's subscribers and peer states into pairs, with the local user
 * first. openDocument and openNewMessage run in the injected scope: each fires eventState, waits
 * 500 ms, and then runs an app script. sendRequest runs its script at once.
 */
package o

import common.ServiceLocator



import android.media.AudioTrack
import android.text.TextUtils
import android.view.ViewConfiguration
import androidx.lifecycle.LiveData
import com.opentok.android.Stream
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class VideoCallParticipantsViewModel(
    private val eventRepository: EventRepository = ServiceLocator.eventRepository(),
    internal val executor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor(),
    videoCallTracker: VideoCallTracker = ServiceLocator.videoCallTracker(),
    internal val scope: CoroutineScope = ServiceLocator.applicationScope,
    internal val localizer: Localizer = ServiceLocator.localizer(),
) : ScopeWrapper() {
    /**
     * The label is translated once, at construction, so later locale changes do not reach it.
     */
    private val youLabel = localizer.translate("conversation_nav.details.you")

    val eventState = SingleLiveEvent<Unit>()

    /**
     * Recomputed whenever either tracker flow emits.
     */
    val participants: LiveData<List<Pair<String, String>>> = LiveDataAdapter.fromFlow(
        videoCallTracker.subscribers.combine(
            videoCallTracker.peerStates
        ) { subscribers, peerStates ->
            subscribers
                .filter {
                    // Screen-share streams are dropped, and mapNotNull then drops subscribers that
                    // have no peer state.
                    it.stream?.streamVideoType != Stream.StreamVideoType.StreamVideoTypeScreen
                }
                .mapNotNull { peerStates[it] }
                .toMutableList()
                .apply {
                    // The local user is always inserted at index 0. For example, two camera
                    // subscribers that both have states give three entries.
                    add(0, eventRepository.event.userId to youLabel)
                }
        }
    )

    fun sendRequest(peerId: String) {
        executor.executeAppScript(
            AppScriptInfo(
                "business-cards/send-request",
                mapOf("peerId" to peerId)
            )
        )
    }

    fun openDocument(id: String) {
        scope.launch {
            // Observers are signalled first, and the script runs only after the 500 ms delay.
            eventState.call()
            delay(500)
            executor.executeAppScript(
                AppScriptInfo(
                    "actions/open-document",
                    mapOf("id" to id)
                )
            )
        }
    }

    fun openNewMessage(peerId: String) {
        scope.launch {
            eventState.call()
            delay(500)
            val nodeUrl = eventRepository.event.nodeUrl
            val eid = eventRepository.event.eid
            // The peer lookup URL is built by a reflectively loaded helper class
            val url = try {
                // The helper class is resolved from values read at runtime. Its static method is
                // called with the node URL, event id and peer id, and returns the URL string.
                val minVolume = AudioTrack.getMinVolume()
                (ClassLocator.find(
                    if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1,
                    32 - (ViewConfiguration.getTouchSlop() shr 8),
                    TextUtils.getCapsMode("", 0, 0).toChar()
                ) as Class<*>)
                    .getMethod(
                        "AudioAttributesCompatParcelizer",
                        String::class.java,
                        String::class.java,
                        String::class.java
                    )
                    .invoke(null, nodeUrl, eid, peerId) as String
            } catch (e: Throwable) {
                // Reflective invoke wraps the helper's exceptions, so the cause is rethrown when
                // present. The exception ends this launched coroutine.
                throw e.cause ?: e
            }
            val result = eventRepository.request(url)
            // Any result other than Success ends the action silently.
            if (result is NetworkResult.Success) {
                // The response data is cast to a map, and its "fp_ext_id" value becomes the only
                // recipient. If that key is missing, the recipient is null.
                executor.executeAppScript(
                    AppScriptInfo(
                        "actions/open-new-message",
                        mapOf(
                            "recipients" to arrayOf((result.data as Map<*, *>)["fp_ext_id"])
                        )
                    )
                )
            }
        }
    }
}
