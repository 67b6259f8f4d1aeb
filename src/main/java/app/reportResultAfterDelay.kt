/*
 * Waits one second, then sends the chat report with the score and questions unless one was already
 * sent. A successful send resets the quiz state to a new QuizState.
 */
package app

import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.delay

internal suspend fun LiveStreamViewModel.reportResultAfterDelay(viewModel: LiveStreamViewModel) {
    delay(1_000)
    // The flag is checked after the delay, so a report sent during the wait is not sent again.
    if (viewModel.chatPrivate.chatReportSentToServer) return

    val result = viewModel.liveStreamUseCase.sendChatReport(
        event = viewModel.eventHolder.event,
        streamId = viewModel._state.value.liveStreamId ?: "",
        score = viewModel.chatPrivate.score,
        questions = viewModel.chatPrivate.chatQuestions
    )

    if (result is NetworkResult.Success) {
        result.data
        viewModel._quizState = QuizState()
    }

    // The error details are read but not used
    if (result is NetworkResult.Error) {
        result.exception
        result.httpCode
    }
}
