/*
 * Keeps one live-stream screen's state in a single MutableStateFlow of LiveStreamRepositoryObject,
 * and also holds a nested writer that turns a packaged profile into a file. Public setters mostly
 * launch work in the holder's own main-thread scope; handlers, network results from api and local
 * caches then feed back into that flow through update calls. pollAnswers, targetingCache and
 * upvoteState are private memory that survives state replacements until reset clears the first
 * two. setStreamId must run before anything that reads the lateinit streamId. The nested
 * AotProfileWriter is used in the order readProfile, encodeProfile, writeProfile, with results
 * reported as integer codes to a callback.
 */
package o

import android.content.res.AssetManager
import android.os.Build
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.TargetingResult
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.PollExecution
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.livestream.model.Type
import com.prirero.android.ui.livestream.model.totalVotes
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executor
import kotlin.math.max

/**
 * The primary constructor is private, so outside code builds instances only through the
 * no-argument constructor below.
 */
class LiveStreamStateHolder private constructor(
    private val eventSource: EventSource,
    private val api: LiveStreamApi,
    private val cache: LiveStreamCache,
    private val viewEvents: ViewEventHolder,
    @JvmField val scope: CoroutineScope
) : LiveStreamActions, LiveStreamRefresher {

    /**
     * The scope runs on the main dispatcher with a SupervisorJob, so one failing child does not
     * cancel its siblings. The empty CoroutineExceptionHandler swallows uncaught exceptions from
     * launched handlers, so such failures leave no trace.
     */
    constructor() : this(
        EventSourceProvider.current(),
        LiveStreamApiImpl(),
        LiveStreamCacheImpl(),
        ViewEventHolder.create(),
        CoroutineScope(Dispatchers.Main + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })
    )

    /**
     * MutableStateFlow.update retries its lambda when a compare-and-set fails, so the lambdas
     * below may run more than once.
     */
    @JvmField
    val state = MutableStateFlow(LiveStreamRepositoryObject())

    /**
     * A replay of one lets a collector that subscribes late still receive the most recent flag.
     */
    private val pollClosedFlow = MutableSharedFlow<Boolean>(1)
    private val pollStatusFlow = MutableSharedFlow<Boolean>(1)

    // Answers given per poll, keyed by "streamId:pollId"
    private val pollAnswers = mutableMapOf<String, List<String>>()

    /**
     * Keyed by poll execution id, this holds only definite Targeted or NotTargeted answers, so an
     * Unknown result is asked again on the next poll update.
     */
    private val targetingCache = mutableMapOf<String, TargetingResult>()
    /**
     * toggleUpvote cancels and replaces this job, so at most one sync it started is active at a
     * time.
     */
    private var upvoteJob: Job? = null
    /**
     * When true, withCountdown returns polls unchanged.
     */
    private var skipCountdown: Boolean = false

    /**
     * A toggle moves a question id from one list to the other, so an id ends up in at most one of
     * upvoted and downvoted.
     */
    private var upvoteState = UpvoteState()
    /**
     * It is read by reset, pollAnswerKey and the api calls, so calling any of them before
     * setStreamId throws UninitializedPropertyAccessException.
     */
    private lateinit var streamId: String

    override val streamState: LiveStream.State?
        get() = state.value.stream?.state
    override val streamLess: Boolean?
        get() = state.value.stream?.streamLess

    /**
     * The id is stored before anything else because the fetch and the cache attach may read it.
     * The state is replaced by an object carrying only the id, which drops the previous stream's
     * poll and questions.
     */
    override fun setStreamId(id: String) {
        streamId = id
        state.update { LiveStreamRepositoryObject(id) }
        cache.attach(this, id)
        fetchLater(0L)
        setUpvoteEnabled(0L)
    }

    /**
     * Only the scope's children are cancelled, not the scope itself, so a later setStreamId can
     * launch work again. streamId is not cleared, and the tag-removal call reads it.
     */
    override fun reset() {
        if (viewEvents.lastEventId.isNullOrEmpty() && eventSource.isEventInitialized) {
            api.removeTag(eventSource.prireRoEvent, streamId)
        }
        pollAnswers.clear()
        targetingCache.clear()
        state.update { LiveStreamRepositoryObject() }
        cache.detach()
        scope.coroutineContext.cancelChildren()
    }

    override val stateFlow: StateFlow<LiveStreamRepositoryObject>
        get() = state.asStateFlow()

    override val pollClosedEvents: SharedFlow<Boolean>
        get() = pollClosedFlow.asSharedFlow()

    override val pollStatusEvents: SharedFlow<Boolean>
        get() = pollStatusFlow.asSharedFlow()

    companion object {
        // This is true only for the same execution id with a lower vote total, and never for word
        // clouds. For example, if the old total is 10 and the new total is 7 for the same id,
        // updatePoll drops the update.
        private fun isSamePollClosed(
            oldPoll: PollExecution?,
            newPoll: PollExecution?
        ): Boolean {
            if (newPoll?.type == Type.WORD_CLOUD) return false
            return oldPoll != null && newPoll != null &&
                    oldPoll.id == newPoll.id &&
                    totalVotes(newPoll) < totalVotes(oldPoll)
        }
    }

    // Extends the poll countdown by a fixed margin unless countdowns are skipped.
    private fun withCountdown(poll: Poll): Poll {
        // For example, a duration of 30 becomes 55, while null, zero or negative durations are
        // left alone. A non-null duration implies a non-null pollExecution, which the !! relies
        // on.
        val voteDuration = poll.pollExecution?.countdownDuration
        return if (!skipCountdown && voteDuration != null && voteDuration > 0) {
            poll.copy(pollExecution = poll.pollExecution!!.copy(countdownDuration = voteDuration + 25))
        } else poll
    }

    /**
     * This returns at once, and the delay is handled inside the launched coroutine.
     */
    override fun fetchLater(delay: Long) {
        scope.launch { DelayedLiveStreamFetch(delay) }
    }

    override fun updateQuestions(questions: List<Question>, highlighted: List<Question>) {
        scope.launch {
            // The previous highlighted id is captured before the update so a newly highlighted
            // question can be told apart from the same one.
            val wasHighlighted = state.value.highlightedQuestion?.id

            // The highlighted question is kept, but its upvotes are refreshed from the incoming
            // list. If it is absent there, it keeps its own count.
            state.update { current ->
                current.copy(
                    questions = questions,
                    questionsSortedByUpvotes = highlighted,
                    highlightedQuestion = current.highlightedQuestion?.let { hq ->
                        val newUpvotes =
                            questions.find { it.id == current.highlightedQuestion?.id }?.upvotes
                                ?: current.highlightedQuestion!!.upvotes
                        hq.copy(upvotes = newUpvotes)
                    },
                )
            }

            // This runs only for web-socket streams. If no question has status highlighted,
            // updateQuestion still receives null with live false.
            if (state.value.stream?.useWebSockets == true) {
                val highlightedQuestion =
                    questions.find { it.status == Question.Status.highlighted }
                val highlightedQuestionUpdated =
                    highlightedQuestion != null && highlightedQuestion.id != wasHighlighted
                updateQuestion(highlightedQuestion, highlightedQuestionUpdated)
            }
        }
    }

    override fun updateQuestion(question: Question?, live: Boolean) {
        scope.launch { InteractionUpdateHandler(live, question) }
    }

    override fun interactionUpdate(live: Boolean, notLiveDelay: Long, interaction: Interaction?) {
        scope.launch { DelayedInteractionUpdater(live, notLiveDelay, interaction) }
    }

    override fun updatePoll(poll: Poll?, newPoll: Boolean) {
        scope.launch {
            // Updates that arrive before the event is ready are dropped without touching state.
            if (!eventSource.isEventInitialized) return@launch
            val oldPoll = state.value.poll?.pollExecution

            // Such an update keeps the current poll as is.
            if (isSamePollClosed(oldPoll, poll?.pollExecution)) {
                return@launch
            }

            // checkPoll also returns false for a null poll, so updatePoll(null) clears the poll
            // here.
            if (!checkPoll(poll)) {
                state.update { current -> current.copy(poll = null) }
                return@launch
            }

            // On a published stream, a multiple-choice poll with hidden results is cleared rather
            // than shown.
            if (state.value.stream?.state == LiveStream.State.PUBLISHED &&
                poll != null &&
                poll.pollExecution?.showResults == false &&
                poll.pollExecution?.type == Type.MULTIPLE_CHOICE
            ) {
                state.update { current -> current.copy(poll = null) }
                return@launch
            }

            // On a published stream, a word cloud is stored with its countdown but without merging
            // local answers or emitting pollClosedFlow.
            if (state.value.stream?.state == LiveStream.State.PUBLISHED &&
                poll != null &&
                poll.pollExecution?.type == Type.WORD_CLOUD
            ) {
                state.update { current -> current.copy(poll = withCountdown(poll)) }
                return@launch
            }

            // A poll that is closed and hides results is removed.
            if (poll != null &&
                poll.pollExecution?.votingClosed == true &&
                poll.pollExecution?.showResults == false
            ) {
                state.update { current -> current.copy(poll = null) }
            } else {
                state.update { current ->
                    val samePoll = current.poll?.pollExecution?.id == poll?.pollExecution?.id
                    // Answers come first from those recorded locally for this stream and poll,
                    // then from the current poll if it is the same id, then from the incoming
                    // poll. Blocked answers follow the same rule without the local record. For
                    // example, a same-id poll where the user voted "a" keeps ["a"] even if the
                    // server sends none.
                    val answers = poll?.pollExecution?.id?.let { pollAnswers[pollAnswerKey(it)] }
                        ?: if (samePoll) {
                            current.poll?.userAnswers ?: poll?.userAnswers
                        } else poll?.userAnswers
                    val blockedAnswers = if (samePoll) {
                        current.poll?.blockedUserAnswers ?: poll?.blockedUserAnswers
                    } else poll?.blockedUserAnswers
                    current.copy(
                        poll = poll?.copy(
                            userAnswers = answers ?: emptyList(),
                            blockedUserAnswers = blockedAnswers ?: emptyList()
                        )?.let { withCountdown(it) }
                    )
                }
                // This is emitted only after a merged poll is stored, never in the clearing
                // branches.
                pollClosedFlow.emit(newPoll)
            }
        }
    }

    private suspend fun checkPoll(poll: Poll?): Boolean {
        if (poll == null) return false
        if (poll.pollExecution == null) return false
        val id = poll.pollExecution?.id ?: return false
        val tags = poll.pollExecution
        // The cache is consulted first. Otherwise the event decides locally from the poll's
        // targets and exceptions.
        val cachedTargeting = targetingCache[id] ?: eventSource.prireRoEvent.isUserTargeted(
            poll.pollExecution!!.targets,
            poll.pollExecution!!.exceptions
        )
        return when (cachedTargeting) {
            TargetingResult.Targeted -> {
                targetingCache[id] = cachedTargeting
                true
            }

            TargetingResult.NotTargeted -> {
                targetingCache[id] = cachedTargeting
                false
            }

            TargetingResult.Unknown -> {
                // Only a successful response whose map holds a Boolean "targeted" is cached. The
                // return inside runCatching leaves checkPoll itself, and any other outcome yields
                // false without caching.
                val result = api.targeting(eventSource.prireRoEvent, tags!!.targets, tags.exceptions)
                if (result is NetworkResult.Success) {
                    runCatching {
                        ((result.data as? Map<*, *>)?.get("targeted") as? Boolean)?.let { targeted ->
                            targetingCache[id] =
                                if (targeted) TargetingResult.Targeted else TargetingResult.NotTargeted
                            return targeted
                        }
                    }
                }
                false
            }

            else -> false
        }
    }

    override fun updatePollAnswers(pollIds: List<String>) {
        // This runs synchronously rather than in the scope. An empty list, or one not containing
        // the current poll id, changes nothing.
        if (pollIds.isNotEmpty() && pollIds.any { it == state.value.poll?.pollExecution?.id }) {
            state.update { current -> current.copy(poll = null) }
        }
    }

    override fun setVoted(flag: Boolean) {
        scope.launch { ExternalVoteHandler(flag) }
    }

    override fun setUpvoteEnabled(flag: Long) {
        scope.launch { UpvoteApiVisibilityHandler(flag) }
    }

    /**
     * The result is passed through unchanged; streamId must already be set.
     */
    override suspend fun fetchInteractions(latest: String, includeQuiet: Boolean): NetworkResult<Any> =
        api.fetch(eventSource.prireRoEvent, streamId, latest, includeQuiet)

    override suspend fun fetchPollAnswers(answers: List<String>): NetworkResult<Any>? {
        // Null means nothing was sent: either the event is not ready or no poll is shown.
        if (!eventSource.isEventInitialized) return null
        val event = eventSource.prireRoEvent
        val pollExecution = state.value.poll?.pollExecution ?: return null
        val result = api.pollAnswers(event, streamId, pollExecution.id, answers)

        if (result is NetworkResult.Success) {
            state.update { current ->
                val poll = current.poll ?: Poll()
                // Word-cloud answers accumulate while other types replace. For example, existing
                // ["a"] plus a submission of ["b"] gives ["a","b"]. The result is also stored in
                // pollAnswers so that a later updatePoll keeps it.
                val userAnswers = if (poll.pollExecution?.type == Type.WORD_CLOUD) {
                    poll.userAnswers.toMutableList().apply { addAll(answers) }
                } else answers
                pollAnswers[pollAnswerKey(poll.pollExecution?.id ?: "")] = userAnswers
                current.copy(poll = poll.copy(userAnswers = userAnswers))
            }
        }

        if (result is NetworkResult.Error) {
            val exception = result.exception
            val httpCode = result.httpCode
            state.update { current ->
                val poll = current.poll ?: Poll()
                val isWordCloud = poll.pollExecution?.type == Type.WORD_CLOUD
                // The exception message is parsed as a JSON map. Parsing failures become null, and
                // the error code is used only for HTTP 400 on a word cloud.
                val errorBody = runCatching {
                    ObjectMapperFactory.getMapper().readValue(
                        exception.message ?: "",
                        object : TypeReference<Map<String, Any>>() {}
                    )
                }.getOrNull()
                val error = (errorBody?.get("error") as? String)
                    ?.takeIf { httpCode?.toInt() == 400 && isWordCloud } ?: ""
                // Non-word-cloud polls lose their answers. A blocked-words error adds the answers
                // in lowercase without duplicates, so blocked ["foo"] plus ["Foo","Bar"] gives
                // ["foo","bar"]. Any other word-cloud error leaves the state unchanged.
                when {
                    !isWordCloud -> current.copy(poll = poll.copy(userAnswers = emptyList()))
                    error == "ANSWER_CONTAINS_BLOCKED_WORDS" -> current.copy(
                        poll = poll.copy(
                            blockedUserAnswers = poll.blockedUserAnswers.toMutableList().apply {
                                addAll(answers.map { it.lowercase() })
                            }.distinct()
                        )
                    )
                    else -> current
                }
            }
        }
        return result
    }

    override fun toggleUpvote(questionId: String): Any {
        // The direction is decided once from upvotedQuestionsIds, so every copy below moves by the
        // same step.
        val disable = state.value.upvotedQuestionsIds?.contains(questionId) == true

        // The same step is applied to the question list, the highlighted question and the sorted
        // list, each clamped at zero. A question with 0 upvotes that is un-upvoted stays at 0. A
        // null upvotedQuestionsIds stays null.
        state.update { current ->
            current.copy(
                questions = current.questions?.map { question ->
                    if (question.id == questionId) question.copy(
                        upvotes = max(0, question.upvotes + (if (disable) -1 else 1))
                    ) else question
                },
                highlightedQuestion = if (current.highlightedQuestion?.id == questionId) {
                    current.highlightedQuestion!!.copy(
                        upvotes = max(0, current.highlightedQuestion!!.upvotes + (if (disable) -1 else 1))
                    )
                } else current.highlightedQuestion,
                questionsSortedByUpvotes = current.questionsSortedByUpvotes?.map { question ->
                    if (question.id == questionId) question.copy(
                        upvotes = max(0, question.upvotes + (if (disable) -1 else 1))
                    ) else question
                },
                upvotedQuestionsIds = current.upvotedQuestionsIds?.toMutableList()?.apply {
                    if (disable) remove(questionId) else add(questionId)
                },
            )
        }

        upvoteState = if (disable) {
            upvoteState.copy(
                upvoted = upvoteState.upvoted.toMutableList().apply { remove(questionId) },
                downvoted = upvoteState.downvoted.toMutableList().apply { add(questionId) }
            )
        } else {
            upvoteState.copy(
                upvoted = upvoteState.upvoted.toMutableList().apply { add(questionId) },
                downvoted = upvoteState.downvoted.toMutableList().apply { remove(questionId) }
            )
        }

        // Cancelling first leaves only the sync for the newest toggle running.
        upvoteJob?.cancel()
        upvoteJob = scope.launch { UpvoteSyncHandler() }
        return Unit
    }

    private suspend fun refreshInteraction() {
        if (!eventSource.isEventInitialized) return
        val result = api.fetchInteraction(eventSource.prireRoEvent, streamId)
        if (result is NetworkResult.Success) {
            val interaction = result.data as Interaction
            state.update { current -> current.copy(interaction = interaction) }
        }
    }

    /**
     * Scoping keys by stream keeps answers from one stream out of another. For example, stream
     * "s1" and poll "p2" give "s1:p2".
     */
    private fun pollAnswerKey(pollId: String): String = "$streamId:$pollId"

    private fun startDeferredRefresh() {
        scope.launch { DeferredRefreshHandler() }
    }

    private fun startDeferredSync(): Any {
        scope.launch { DeferredSyncHandler() }
        return Unit
    }

    /**
     * Callers must set supported to true before any stage, or the stages throw
     * IllegalStateException. Each stage returns this so they can be chained, and a failed stage
     * leaves its output null so the next stage does nothing.
     */
    class AotProfileWriter(
        private val assets: AssetManager,
        @JvmField var executor: Executor,
        @JvmField var callback: ProfileTools.ResultCallback,
        private val sourceName: String,
        private val dataAsset: String,
        private val metadataAsset: String,
        @JvmField var targetFile: File
    ) {
        /**
         * entries carries parsed data from readProfile to encodeProfile, and encoded carries bytes
         * from encodeProfile to writeProfile.
         */
        private var entries: Array<LiveStreamCacheImpl.ProfileEntry>? = null
        private var encoded: ByteArray? = null

        @JvmField
        var supported: Boolean = false

        // Profile format version matching the running platform, or null if unsupported.
        @JvmField
        var version: ByteArray? = if (Build.VERSION.SDK_INT >= 24) {
            when (Build.VERSION.SDK_INT) {
                24, 25 -> ProfileVersions.API_24
                26 -> ProfileVersions.API_26
                27 -> ProfileVersions.API_27
                28, 29, 30 -> ProfileVersions.API_28
                31 -> ProfileVersions.API_31
                else -> null
            }
        } else null

        // Result codes passed to the callback: 1 written, 5 encoding failed, 6 profile asset missing,
        // 7 I/O error, 8 invalid state, 9 metadata asset missing.
        fun readProfile(): AotProfileWriter {
            if (!supported) {
                throw IllegalStateException("This device doesn't support aot. Did you call deviceSupportsAotProfile()?")
            }
            // Errors here are reported directly to the callback rather than through the executor.
            val profileVersion = version ?: return this
            try {
                assets.openFd(dataAsset).use { descriptor ->
                    descriptor.createInputStream().use { stream ->
                        entries = ProfileFormat.readEntries(
                            stream,
                            ProfileFormat.readHeader(stream, ProfileFormat.DATA_HEADER),
                            sourceName
                        )
                    }
                }
            } catch (e: FileNotFoundException) {
                callback.onResult(6, e)
            } catch (e: IOException) {
                callback.onResult(7, e)
            } catch (e: IllegalStateException) {
                callback.onResult(8, e)
            }
            val currentEntries = entries
            // Metadata is merged only on SDK 24, 25 and 31. A missing metadata asset or an I/O
            // error keeps the entries read from the data asset, while an IllegalStateException
            // discards them.
            if (currentEntries != null && Build.VERSION.SDK_INT >= 24 &&
                (Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25 || Build.VERSION.SDK_INT == 31)
            ) {
                try {
                    assets.openFd(metadataAsset).use { descriptor ->
                        descriptor.createInputStream().use { stream ->
                            entries = ProfileFormat.readMetadata(
                                stream,
                                ProfileFormat.readHeader(stream, ProfileFormat.METADATA_HEADER),
                                profileVersion,
                                currentEntries
                            )
                        }
                    }
                } catch (e: FileNotFoundException) {
                    callback.onResult(9, e)
                } catch (e: IOException) {
                    callback.onResult(7, e)
                } catch (e: IllegalStateException) {
                    entries = null
                    callback.onResult(8, e)
                }
            }
            return this
        }

        fun encodeProfile(): AotProfileWriter {
            val currentEntries = entries
            val profileVersion = version
            // Encoding happens only in memory. If writeEntries reports false, code 5 is sent and
            // nothing is kept for writeProfile.
            if (currentEntries != null && profileVersion != null) {
                if (!supported) {
                    throw IllegalStateException("This device doesn't support aot. Did you call deviceSupportsAotProfile()?")
                }
                try {
                    ByteArrayOutputStream().use { stream ->
                        ProfileFormat.writeHeader(stream, profileVersion)
                        if (!ProfileFormat.writeEntries(stream, profileVersion, currentEntries)) {
                            callback.onResult(5, null)
                            entries = null
                            return this
                        }
                        encoded = stream.toByteArray()
                    }
                } catch (e: IOException) {
                    callback.onResult(7, e)
                } catch (e: IllegalStateException) {
                    callback.onResult(8, e)
                }
                // Entries are dropped after every attempt, so calling this a second time does
                // nothing.
                entries = null
            }
            return this
        }

        fun writeProfile(): Boolean {
            // Without encoded bytes this returns false without reporting anything.
            val bytes = encoded ?: return false
            if (!supported) {
                throw IllegalStateException("This device doesn't support aot. Did you call deviceSupportsAotProfile()?")
            }
            try {
                ByteArrayInputStream(bytes).use { input ->
                    FileOutputStream(targetFile).use { output ->
                        StreamCopier.copy(input, output)
                        // Success is posted through the executor while the output stream is still
                        // open. Failures are posted the same way with codes 6 or 7.
                        executor.execute(LiveStreamApiImpl.ResultTask(this, 1, null))
                    }
                }
                return true
            } catch (e: FileNotFoundException) {
                executor.execute(LiveStreamApiImpl.ResultTask(this, 6, e))
            } catch (e: IOException) {
                executor.execute(LiveStreamApiImpl.ResultTask(this, 7, e))
            } finally {
                // The buffers are cleared on every path, so a repeated call returns false.
                encoded = null
                entries = null
            }
            return false
        }
    }
}
