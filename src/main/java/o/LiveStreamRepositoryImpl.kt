/*
 * Wraps the live-stream HTTP endpoints of an event node into coroutine calls that return
 * NetworkResult values. Each suspend method switches to the injected dispatcher, builds an
 * absolute URL by appending a formatted path to the event's node URL, and calls the matching api
 * method. The response is then mapped the same way every time: success, HTTP error, or thrown
 * exception. stopWatching instead launches on the shared scope and returns at once, without
 * reporting a result.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.InitialState
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.PollExecution
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Defaults pull the api and scope from NetworkModule and use the IO dispatcher; tests can pass
 * their own api, scope and dispatcher instead.
 */
class LiveStreamRepositoryImpl(
    private val api: LiveStreamApi = NetworkModule.api,
    private val scope: CoroutineScope = NetworkModule.scope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : LiveStreamRepository {

    override suspend fun fetchLiveStream(
        event: PrireRoEvent,
        liveStreamId: String,
    ): NetworkResult<LiveStream> =
        withContext(dispatcher) {
            try {
                // The path is appended to nodeUrl with no separator in between. For example, eid
                // "e1" and liveStreamId "s9" give nodeUrl plus "/api/v1/eid/e1/live-stream/s9", so
                // a trailing slash on nodeUrl would produce a double slash.
                val url = "${event.nodeUrl}${"/api/v1/eid/%s/live-stream/%s".format(event.eid, liveStreamId)}"
                val response = api.getLiveStream(url = url)
                if (response.isSuccessful) {
                    // If a 2xx response has a null body, the !! throws inside the try. The catch
                    // below then turns it into an Error with no status code.
                    NetworkResult.Success(response.body()!!)
                } else {
                    // A non-2xx status keeps its HTTP code, for example 404. The exception message
                    // is the raw error body text, or null when there is no error body.
                    NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
                }
            } catch (e: Exception) {
                // Exceptions thrown by the request, including parsing failures, come back as an
                // Error without a status code, so callers can tell them apart from HTTP errors.
                NetworkResult.Error(e)
            }
        }

    override suspend fun fetchInitialState(
        event: PrireRoEvent,
        liveStreamId: String,
    ): NetworkResult<InitialState> =
        withContext(dispatcher) {
            try {
                // Reuses the live-stream path shown above, with "/initial-state" appended.
                val url = "${event.nodeUrl}${"/api/v1/eid/%s/live-stream/%s/initial-state".format(event.eid, liveStreamId)}"
                val response = api.getInitialState(url = url)
                if (response.isSuccessful) {
                    NetworkResult.Success(response.body()!!)
                } else {
                    NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
                }
            } catch (e: Exception) {
                NetworkResult.Error(e)
            }
        }

    override suspend fun postQuestion(
        event: PrireRoEvent,
        liveStreamId: String,
        question: String,
        anonymous: Boolean,
    ): NetworkResult<Any> = withContext(dispatcher) {
        try {
            val url = "${event.nodeUrl}${"/api/v1/eid/%s/live-stream/%s/questions".format(event.eid, liveStreamId)}"
            // The map becomes the request parameters, holding the question text and the anonymous
            // flag as a Boolean.
            val parameters = mutableMapOf<String, Any>()
            parameters["question"] = question
            parameters["anonymous"] = anonymous

            val response = api.postQuestion(url = url, parameters = parameters)
            if (response.isSuccessful) {
                NetworkResult.Success(response.body()!!)
            } else {
                NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
            }
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }

    override suspend fun submitPollAnswers(
        event: PrireRoEvent,
        liveStreamId: String,
        pollId: String,
        answers: List<String>,
    ): NetworkResult<PollExecution> = withContext(dispatcher) {
        try {
            // pollId fills the third placeholder, giving paths such as
            // "/api/v1/eid/e1/live-stream/s9/poll/p3".
            val url = "${event.nodeUrl}${"/api/v1/eid/%s/live-stream/%s/poll/%s".format(event.eid, liveStreamId, pollId)}"
            val parameters = mutableMapOf<String, Any>()
            // The whole answers list goes under one key, so an empty list still sends the key with
            // no entries.
            parameters["answers"] = answers
            val response = api.submitPollAnswers(url = url, parameters = parameters)
            if (response.isSuccessful) {
                NetworkResult.Success(response.body()!!)
            } else {
                NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
            }
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }

    override suspend fun startWatching(event: PrireRoEvent, liveStreamId: String): NetworkResult<Interaction> =
        withContext(dispatcher) {
            try {
                val url = "${event.nodeUrl}${"/api/v1/eid/%s/live-stream/%s/start-watching".format(event.eid, liveStreamId)}"
                val response = api.startWatching(url = url)

                // The labelled return yields the same mapped result as the other methods. Its
                // value becomes the value of withContext.
                return@withContext if (response.isSuccessful) {
                    NetworkResult.Success(response.body()!!)
                } else {
                    NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
                }
            } catch (e: Exception) {
                NetworkResult.Error(e)
            }
        }

    override fun stopWatching(event: PrireRoEvent, liveStreamId: String) {
        // The call is fire-and-forget on the long-lived scope. The caller is not suspended, the
        // response is ignored, and the request can still finish after the caller has gone, as long
        // as the scope is active.
        scope.launch(dispatcher) {
            val url = "${event.nodeUrl}${"/api/v1/eid/%s/live-stream/%s/stop-watching".format(event.eid, liveStreamId)}"
            api.stopWatching(url = url)
        }
    }

    override suspend fun checkTargeting(
        event: PrireRoEvent,
        targets: List<Any>,
        exceptions: List<Any>,
    ): NetworkResult<Map<String, Any>> = withContext(dispatcher) {
        try {
            // This path is scoped to the event only, with no live-stream id, and it ends with a
            // trailing slash.
            val url = "${event.nodeUrl}${"/api/v1/eid/%s/targeting/is-targeted/".format(event.eid)}"
            // The targets and exceptions lists are sent as given. The response body is returned as
            // an untyped map.
            val parameters = mapOf(
                "targets" to targets,
                "exceptions" to exceptions,
            )

            val response = api.isTargeted(url = url, parameters = parameters)
            if (response.isSuccessful) {
                NetworkResult.Success(response.body()!!)
            } else {
                NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
            }

        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }

    override suspend fun voteQuestion(
        event: PrireRoEvent,
        liveStreamId: String,
        upvotes: List<String>,
        downvotes: List<String>,
    ): NetworkResult<Any> = withContext(dispatcher) {
        try {
            val url = "${event.nodeUrl}${"/api/v1/eid/%s/live-stream/%s/questions/vote".format(event.eid, liveStreamId)}"
            // Both lists travel in one request, so a single call can record upvotes and downvotes
            // together.
            val parameters = mapOf(
                "upvotes" to upvotes,
                "downvotes" to downvotes
            )
            val response = api.voteQuestions(url = url, parameters = parameters)
            if (response.isSuccessful) {
                NetworkResult.Success(response.body()!!)
            } else {
                NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
            }
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }
}
