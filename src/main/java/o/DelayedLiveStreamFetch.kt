/*
 * Waits a random time, then fetches the live stream for the current event and stream id. On
 * success it records the data in the session reporter, sets up and connects the socket client, and
 * stores the stream in shared state. It then calls onLiveStreamLoaded. Errors are traced.
 */
package o

import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun DelayedLiveStreamFetch(
    repository: LiveStreamRepository,
    maxDelay: Long
) {
    val delayMillis = (0..maxDelay).random()
    delay(delayMillis)

    // If there is no event yet, this returns quietly, so the throw below only fires for a missing
    // stream id.
    if (repository.eventHolder().event == null) return

    val result =
        repository.liveStreamService().fetchLiveStream(
            repository.eventHolder().event
                ?: throw UninitializedPropertyAccessException(""),
            repository.streamId()
                ?: throw UninitializedPropertyAccessException("")
        )

    when (result) {
        is NetworkResult.Success -> {
            val data = result.data

            SessionReporter.getInstance()
                .core.keys.put(
                    "session",
                    data.toString()
                )

            // The code keeps this order: set the flag, connect, update the state, then signal
            // loaded.
            repository.setUseWebSockets(data.useWebSockets)

            repository.socketClient().connect(
                repository.socketOptions()
            )

            val cookies =
                CookieMapper.map(
                    data.cookies
                )
            // The stored copy holds the mapped cookies, while the session entry above saved the
            // unmapped data.
            val liveStream = data.copy(cookies = cookies)
            repository.mutableState()
                .update {
                    // For example, "WORDLY" with session id "abc" gives true. The session id is
                    // stored even when hasMulticast is false.
                    it.copy(
                        liveStream = liveStream,
                        // Multicast only applies to Wordly captions with a session id
                        hasMulticast = data.liveCaptionsService?.equals(
                            "wordly",
                            true
                        ) == true && !data.multicastSessionId.isNullOrEmpty(),
                        multicastSessionId = data.multicastSessionId
                    )
                }
            repository.onLiveStreamLoaded()
        }
        is NetworkResult.Error -> {
            val error = result.exception

            val httpCode = result.httpCode
            traceError(error)
        }
        else -> {}
    }
}
