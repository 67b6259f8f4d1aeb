/*
 * Declares the live stream calls made for one event and one live stream id. Every call takes the
 * PrireRoEvent it belongs to. All but stopWatching suspend and return their answer wrapped in a
 * NetworkResult.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.InitialState
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.PollExecution

/** The event server's live stream calls (see [LiveStreamRepositoryImpl]). */
interface LiveStreamRepository {
    suspend fun fetchLiveStream(event: PrireRoEvent, liveStreamId: String): NetworkResult<LiveStream>

    suspend fun fetchInitialState(event: PrireRoEvent, liveStreamId: String): NetworkResult<InitialState>

    suspend fun postQuestion(event: PrireRoEvent, liveStreamId: String, question: String, anonymous: Boolean): NetworkResult<Any>

    suspend fun submitPollAnswers(event: PrireRoEvent, liveStreamId: String, pollId: String, answers: List<String>): NetworkResult<PollExecution>

    suspend fun startWatching(event: PrireRoEvent, liveStreamId: String): NetworkResult<Interaction>

    /**
     * This is the only call that neither suspends nor returns a value, so it can be made outside a
     * coroutine and its outcome never reaches the caller.
     */
    fun stopWatching(event: PrireRoEvent, liveStreamId: String)

    /**
     * This call is scoped to the event rather than to a live stream. It takes untyped target and
     * exception lists and answers with a map keyed by string.
     */
    suspend fun checkTargeting(event: PrireRoEvent, targets: List<Any>, exceptions: List<Any>): NetworkResult<Map<String, Any>>

    suspend fun voteQuestion(event: PrireRoEvent, liveStreamId: String, upvotes: List<String>, downvotes: List<String>): NetworkResult<Any>
}
