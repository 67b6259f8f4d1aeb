/*
 * Renders a poll in Compose: a header after the user has voted, instructions before voting, the
 * question, a multiple-choice hint, and one row per answer. Tapping a row edits the caller's
 * selectedAnswerIds list in place, so the picks persist in the caller between recompositions.
 */
package o

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlin.time.Duration.Companion.milliseconds

/** Formats a duration in milliseconds as HH:MM:SS. */
private fun formatDuration(millis: Long): String {
    // The nanoseconds are dropped, so time is truncated and hours are not capped at 24: 3,723,000
    // ms gives 01:02:03, 1,999 ms gives 00:00:01, and 90,000,000 ms gives 25:00:00.
    val duration = millis.milliseconds
    return duration.toComponents { hours, minutes, seconds, _ ->
        String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
}

/**
 * Shows the poll question and its answers. [selectedAnswerIds] holds the answers the user
 * has picked but not yet submitted.
 */
@Composable
fun showPoll(
    pollState: PollUiState,
    pollResource: PollResource,
    pollTheme: PollTheme,
    selectedAnswerIds: MutableList<String>,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // The header shows only after the user has voted and while the poll is open.
        AnimatedVisibility(visible = pollState.votedAnswerIds.isNotEmpty() && !pollState.isClosed) {
            PollVotedHeader(pollState, pollResource)
        }
        // Weight gives this column the height left below the header, so only this part scrolls.
        Column(
            modifier = Modifier
                .weight(1f, fill = true)
                .verticalScroll(rememberScrollState()),
        ) {
            // This is the reverse of the header condition: the instructions show before any vote
            // on an open poll.
            AnimatedVisibility(visible = pollState.votedAnswerIds.isEmpty() && !pollState.isClosed) {
                PollInstructions(pollState)
            }
            // More than one answer may be picked
            val multipleChoice = pollState.maxAnswers > 1
            Spacer(modifier = Modifier.height(16.dp))
            pollState.question?.let { question ->
                Text(
                    text = question,
                    modifier = Modifier.fillMaxWidth(),
                    color = pollTheme.colors[0].color,
                    fontWeight = FontWeight.Bold,
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // This checks no votes but not isClosed, so the hint still shows on a closed poll that
            // got no vote.
            AnimatedVisibility(visible = multipleChoice && pollState.votedAnswerIds.isEmpty()) {
                PollMultipleChoiceHint(pollResource, pollState, pollTheme)
            }
            for (answer in pollState.answers) {
                val isSelected = selectedAnswerIds.contains(answer.id)
                // Answers missing from the map, or a null map, show 0%.
                val percentage = pollState.votePercentages()?.get(answer.id) ?: 0f
                PollAnswerItem(
                    answer,
                    percentage,
                    pollState.votedAnswerIds.contains(answer.id),
                    pollState.isClosed,
                    isSelected,
                    !pollState.isClosed && pollState.votedAnswerIds.isEmpty(),
                    {
                        // Multiple choice toggles the answer and ignores new picks once maxAnswers
                        // is reached. With maxAnswers 2 and two answers picked, a third tap does
                        // nothing. Single choice replaces the pick, and tapping the picked answer
                        // does nothing.
                        if (multipleChoice) {
                            if (isSelected) {
                                selectedAnswerIds.remove(answer.id)
                            } else if (selectedAnswerIds.size < pollState.maxAnswers) {
                                selectedAnswerIds.add(answer.id)
                            }
                        } else if (!isSelected) {
                            selectedAnswerIds.clear()
                            selectedAnswerIds.add(answer.id)
                        }
                    },
                    multipleChoice,
                    pollState.displayMode,
                )
                Spacer(modifier = Modifier.size(16.dp))
            }
        }
    }
}
