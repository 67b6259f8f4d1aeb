/*
 * Declares the live-stream network calls for an event: listing, fetching, starting and stopping
 * streams, updating tags, loading initial state, submitting polls and sending interactions. Most
 * calls suspend and wrap their outcome in NetworkResult; stopStream alone is non-suspending and
 * returns nothing.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.InitialState
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.PollExecution

/**
 * Live stream requests for an event.
 */
internal interface LiveStreamService {
    /**
     * The tag and stream-ID lists are untyped here, as is the result payload, unlike in
     * updateTags.
     */
    suspend fun getStreams(event: PrireRoEvent, tags: List<Any>, streamIds: List<Any>): NetworkResult<Any>

    suspend fun getStream(event: PrireRoEvent, streamId: String): NetworkResult<LiveStream>

    suspend fun startStream(event: PrireRoEvent, streamId: String, streamUrl: String, isHostingEnabled: Boolean): NetworkResult<Any>

    suspend fun updateTags(event: PrireRoEvent, streamId: String, tags: List<String>, streamIds: List<String>): NetworkResult<Any>

    fun stopStream(event: PrireRoEvent, streamId: String)

    suspend fun getInitialState(event: PrireRoEvent, streamId: String): NetworkResult<InitialState>

    suspend fun submitPoll(event: PrireRoEvent, streamId: String, pollId: String, answers: List<String>): NetworkResult<PollExecution>

    suspend fun sendInteraction(event: PrireRoEvent, streamId: String): NetworkResult<Interaction>
}
