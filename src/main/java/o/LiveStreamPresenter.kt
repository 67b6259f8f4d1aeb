/*
 * Connects a live-stream view to per-stream signal channels and to player metadata, turning both
 * into view updates. attach stores the stream id and the view, registers this presenter with
 * AppObservers, and opens the stream-update, questions and interactions subscriptions.
 * setPollsEnabled and the two subscribe methods add the poll channels, and detach clears the state
 * and removes every subscription. currentExecution and currentQuestion keep the last poll
 * execution and question seen, so each update can say whether the item changed. The subscription
 * classes read view, mapper and currentExecution back from this presenter.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.convertValue
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.PollExecution
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.livestream.model.Type
import com.prirero.android.utils.ObjectMapperFactory
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicReference

class LiveStreamPresenter private constructor(private val signalManager: SignalManager,
                                              internal val mapper: ObjectMapper) : LiveStreamEventListener, NoOpListener {

    /**
     * When true, poll state comes from the poll signal channels and onMetaData skips its poll
     * handling; when false, metadata drives polls.
     */
    private var pollsEnabled: Boolean = false
    /**
     * Each field holds the single live subscription of its kind, so it can be removed before being
     * replaced and detach can remove all of them.
     */
    private var streamUpdateSub: SignalManager.Subscription? = null
    private var questionsSub: SignalManager.Subscription? = null
    private var interactionsSub: SignalManager.Subscription? = null
    private var pollExecutedSub: SignalManager.Subscription? = null
    private var pollExecutionUpdateSub: SignalManager.Subscription? = null
    private var hiddenExecutionsSub: SignalManager.Subscription? = null
    private var pollResultsSub: SignalManager.Subscription? = null
    private var wordCloudSub: SignalManager.Subscription? = null

    /**
     * This is null while detached; every subscription reaches the view through a safe call, so
     * signals that arrive after detach reach no view.
     */
    var view: LiveStreamView? = null
        private set
    /**
     * It is set only by attach, and setPollsEnabled and both subscribe methods build keys from it,
     * so calling them before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var streamId: String
    /**
     * getAndSet swaps in the new value and returns the previous one in a single step, and that
     * previous value is what the change checks compare against.
     */
    internal val currentExecution = AtomicReference<PollExecution?>()
    private val currentQuestion = AtomicReference<Question?>()
    /**
     * add and remove are given this same reference, so detach unregisters exactly what attach
     * registered.
     */
    private val listener: LiveStreamPresenter = this

    /**
     * The public constructor takes its dependencies from SignalHub and ObjectMapperFactory; the
     * private one lets a caller pass them in.
     */
    constructor() : this(SignalHub.manager(), ObjectMapperFactory.create())

    /**
     * Each subscription is removed before its replacement is added, so attaching twice keeps one
     * registration per channel, and the keys and channels are built from the new streamId.
     */
    override fun attach(view: LiveStreamView, streamId: String) {
        this.streamId = streamId
        this.view = view

        AppObservers.instance().listeners.add(listener)

        //Subscribe on Stream data
        signalManager.remove(streamUpdateSub)
        streamUpdateSub = LiveStreamUpdateSubscription(this,
                String.format("liveStream_%s", streamId),
                "document/live_stream/$streamId/update").also(signalManager::add)

        //Subscribe on questions update
        signalManager.remove(questionsSub)
        questionsSub = QuestionsSubscription(this,
                String.format("questions_%s", streamId),
                "liveStream/$streamId/questions").also(signalManager::add)

        signalManager.remove(interactionsSub)
        interactionsSub = InteractionsSubscription(this,
                String.format("vm_interactions_%s", streamId),
                "liveStream/$streamId/interactions").also(signalManager::add)
    }

    /**
     * Resetting both current items means that after the next attach the first execution or
     * question seen is reported as changed, because its id differs from null.
     */
    override fun detach() {
        currentExecution.set(null)
        currentQuestion.set(null)
        this.view = null
        AppObservers.instance().listeners.remove(listener)
        signalManager.remove(streamUpdateSub)
        signalManager.remove(interactionsSub)
        signalManager.remove(questionsSub)
        signalManager.remove(pollExecutedSub)
        signalManager.remove(pollExecutionUpdateSub)
        signalManager.remove(wordCloudSub)
        signalManager.remove(pollResultsSub)
        signalManager.remove(hiddenExecutionsSub)
    }

    /**
     * Only true adds subscriptions. Passing false leaves any existing poll subscriptions in place
     * and makes onMetaData handle polls again.
     */
    override fun setPollsEnabled(enabled: Boolean) {
        pollsEnabled = enabled
        if (pollsEnabled) {
            signalManager.remove(pollExecutedSub)
            pollExecutedSub = PollExecutedSubscription(this,
                    String.format("poll_%s", streamId),
                    "$streamId/poll/executed").also(signalManager::add)

            signalManager.remove(pollExecutionUpdateSub)
            pollExecutionUpdateSub = PollExecutionUpdateSubscription(this,
                    String.format("poll_execution_update_%s", streamId),
                    "$streamId/poll/execution/update").also(signalManager::add)

            signalManager.remove(hiddenExecutionsSub)
            hiddenExecutionsSub = HiddenExecutionsSubscription(this,
                    String.format("poll_hide-results_%s", streamId),
                    "$streamId/poll/hide-results").also(signalManager::add)
        }
    }

    /**
     * Replacing pollResultsSub means results are followed for only one execution id at a time.
     */
    override fun subscribePollResults(id: String) {
        signalManager.remove(pollResultsSub)
        pollResultsSub = object :
                SignalManager.Subscription(String.format("poll_%s", streamId),
                        String.format("%s/poll/results/%s", streamId, id)) {

            override fun onSignalReceived(signal: Map<String, *>) {
                super.onSignalReceived(signal)
                val pollRes = mapper.convertValue<Poll>(signal)

                // Unless the view reports polling as paused, results that show results or have
                // voting closed are dropped here; while it is paused, every result goes through.
                if (view?.isPollingPaused() != true) {
                    val execution = pollRes.pollExecution
                    if (execution != null && execution.showResults) {
                        return
                    }
                    if (pollRes.pollExecution?.votingClosed == true) {
                        return
                    }
                }

                val oldExecution = currentExecution.get()
                val newExecution = pollRes.pollExecution

                // Example: old id "a" with results hidden and new id "a" with results shown gives
                // true, while the same id with results hidden on both sides gives false. This
                // subscription does not update currentExecution.
                val notify = oldExecution?.id != newExecution?.id
                        || (oldExecution?.showResults != true && newExecution?.showResults == true)

                view?.updatePoll(pollRes, notify)
            }
        }.also(signalManager::add)
    }

    /**
     * This has the same filtering and notify rule as subscribePollResults, but it replaces
     * wordCloudSub and listens on the word-cloud results channel.
     */
    override fun subscribeWordCloud(id: String) {
        signalManager.remove(wordCloudSub)
        wordCloudSub = object : SignalManager.Subscription(String.format("word_cloud_%s", streamId),
                String.format("%s/word-cloud/results/%s", streamId, id)) {

            override fun onSignalReceived(signal: Map<String, *>) {
                super.onSignalReceived(signal)
                val pollRes = mapper.convertValue<Poll>(signal)

                if (view?.isPollingPaused() != true) {
                    val execution = pollRes.pollExecution
                    if (execution != null && execution.showResults) {
                        return
                    }
                    if (pollRes.pollExecution?.votingClosed == true) {
                        return
                    }
                }

                val oldExecution = currentExecution.get()
                val newExecution = pollRes.pollExecution

                val notify = oldExecution?.id != newExecution?.id
                        || (oldExecution?.showResults != true && newExecution?.showResults == true)

                view?.updatePoll(pollRes, notify)
            }
        }.also(signalManager::add)
    }

    override fun onMetaData(metadata: Map<String, Any>?) {
        trace("metadata: $metadata")

        // The view is told only when "is_live" is present and is a Boolean.
        val live: Boolean? = metadata?.get("is_live") as? Boolean
        if (live != null) {
            view?.setLive(live)
        }

        if (metadata != null) {
            // Metadata drives polls only while the poll channels are disabled.
            if (!pollsEnabled) {
                val livePoll = metadata["poll"] as? Map<*, *>
                // The "poll" entry is wrapped as pollExecution, so when the entry is missing or
                // not a map, pollExecution is null and the else branch clears the poll.
                val poll =
                        mapper.convertValue<Poll>(
                                mapOf("pollExecution" to livePoll),
                                object : TypeReference<Poll>() {})

                val newExecution = poll.pollExecution
                // An execution is kept while its voting is open, or after it closes if it shows
                // results.
                if (newExecution != null &&
                        (!newExecution.votingClosed || newExecution.showResults)) {

                    val oldExecution = currentExecution.getAndSet(newExecution)
                    // Types other than these two still replace currentExecution but send nothing
                    // to the view.
                    when (newExecution.type) {
                        Type.MULTIPLE_CHOICE -> {
                            // Subscribing only when the id changes keeps repeated metadata for the
                            // same execution from resubscribing; a null id makes the !! below
                            // throw.
                            if (oldExecution?.id != newExecution.id) {
                                subscribePollResults(newExecution.id!!)
                            }
                            // Example: old id "a" with results hidden and new id "a" with results
                            // shown gives true, and the same id with no change in results gives
                            // false.
                            val changed = oldExecution?.id != newExecution.id ||
                                    !oldExecution.showResults && newExecution.showResults

                            view?.updatePoll(poll, changed)
                        }
                        Type.WORD_CLOUD -> {
                            if (oldExecution?.id != newExecution.id) {
                                subscribeWordCloud(newExecution.id!!)
                            }
                            val changed: Boolean = oldExecution?.id != newExecution.id ||
                                    !oldExecution.showResults && newExecution.showResults

                            // do not notify view listener when:
                            val doNotNotify =
                                    !poll.pollExecution!!.showResults
                                            && oldExecution?.id == newExecution.id
                                            && view?.streamState() != LiveStream.State.PUBLISHED

                            if (!doNotNotify) {
                                view?.updatePoll(poll, changed)
                            }
                        }
                        else -> {
                        }
                    }
                } else {
                    // Only the word-cloud subscription is removed here; pollResultsSub stays
                    // registered.
                    currentExecution.set(null)
                    view?.updatePoll(null, false)
                    signalManager.remove(wordCloudSub)
                }
            }

            // If the "qna" value cannot be converted to a Question, runCatching turns the failure
            // into null.
            val mqna = metadata["qna"]
            val newQuestion =
                    mqna?.runCatching {
                        mapper.convertValue<Question>(mqna, object : TypeReference<Question>() {})
                    }?.getOrNull()

            // currentQuestion is not cleared here, so when the same question returns after a gap
            // it is reported as unchanged.
            if (newQuestion == null) {
                view?.updateQuestion(current = null, changed = false)
            } else {
                val oldQuestion = currentQuestion.getAndSet(newQuestion)
                val changed = oldQuestion?.id != newQuestion.id
                view?.updateQuestion(newQuestion, changed)
            }
        }
    }

    /**
     * Player callbacks that the presenter does not use are left empty.
     */
    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onMutedStateChanged(isMuted: Boolean) {}

    override fun onRenderedFirstFrame() {}

    override fun onSubtitlesTracksInfoChanged(tracks: List<*>?) {}

    override fun sendStatistics(event: String?, viewId: String?, status: String?,
                                rendition: String?, type: String?, url: String?,
                                bitrate: Int, stalling: Int, loadTime: Long, error: String?) {
        // ignore
    }

    /**
     * This is a mutable field holder. The public constructor sets every field from its arguments
     * except lastSeen, which starts at 0.
     */
    class Session {
        var id: String? = null
        var name: String? = null
        var startedAt: Long = 0
        var lastSeen: Long = 0
        var attempts: Int = 0
        var retries: Int = 0
        var maxRetries: Int = 0
        var sizes: IntArray? = null
        var counts: TreeMap<Int, Int>? = null

        private constructor()

        constructor(id: String?,
                    name: String?,
                    startedAt: Long,
                    attempts: Int,
                    retries: Int,
                    maxRetries: Int,
                    sizes: IntArray?,
                    counts: TreeMap<Int, Int>?) {
            this.id = id
            this.name = name
            this.startedAt = startedAt
            this.lastSeen = 0L
            this.attempts = attempts
            this.retries = retries
            this.maxRetries = maxRetries
            this.sizes = sizes
            this.counts = counts
        }
    }
}
