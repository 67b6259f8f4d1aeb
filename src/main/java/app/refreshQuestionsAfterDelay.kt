/*
 * Waits a random time, reloads the live stream's initial state and replaces questions, upvotes,
 * viewers and poll in one state update. A failed fetch leaves the state untouched. A poll first
 * gets a live results or word cloud subscription, then is kept only if the view model accepts it.
 */
package app

import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.livestream.model.Type
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlin.random.Random

internal suspend fun LiveStreamViewModel.refreshQuestionsAfterDelay(
    maxDelayMillisFromNow: Long,
    viewModel: LiveStreamViewModel
) {
    // The range is inclusive, so a max of 2000 gives a delay from 0 to 2000 ms. A negative max
    // gives an empty range, which makes random throw.
    val randomDelay = (0..maxDelayMillisFromNow).random(Random)

    delay(randomDelay)

    val result = viewModel.liveStreamUseCase.fetchInitialState(
        event = viewModel.eventHolder.event,
        liveStreamId = viewModel.liveStreamId
    )

    if (result !is NetworkResult.Success) {
        return
    }

    val data = result.data

    val remoteQuestions = data.questions
    val pollCandidate = data.poll
    val pollExecution = pollCandidate?.pollExecution
    val pollIdCandidate = pollExecution?.id
    var activePoll: Poll? = null

    // All three must be non-null. Otherwise activePoll stays null and the update below sets the
    // poll to null.
    if (pollCandidate != null && pollExecution != null && pollIdCandidate != null) {
        if (pollExecution.type == Type.MULTIPLE_CHOICE && pollExecution.showResultsLive == true) {
            viewModel.userRepository.subscribeToPollResults(pollIdCandidate)
        } else if (pollExecution.type == Type.WORD_CLOUD) {
            viewModel.userRepository.subscribeToWordCloud(pollIdCandidate)
        }

        // The poll is only shown when the view model accepts it
        if (viewModel.isPollActive(pollCandidate)) {
            activePoll = pollCandidate
        }
    }

    // The first highlighted question wins. Null questions give no highlight.
    val highlightedCandidate = remoteQuestions?.find {
        it.status == Question.Status.highlighted
    }

    // questionsOrUpvotesPollingFinished is set to true on every successful refresh.
    viewModel._state.update { current ->
        current.copy(
            questions = remoteQuestions,
            sortedQuestions = data.questionsSortedByUpvotes,
            upvotedQuestionsIds = data.upvotedQuestionsIds,
            highlightedQuestion = highlightedCandidate,
            interaction = Interaction(data.viewers),
            poll = activePoll?.let { viewModel.preparePoll(it) },
            questionsOrUpvotesPollingFinished = true
        )
    }
}
