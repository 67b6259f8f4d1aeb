/*
 * Selects a question with its current upvote count, then emits the upvote flag.
 */
package o

import com.prirero.android.ui.livestream.model.Question
import kotlinx.coroutines.flow.update

internal suspend fun QuestionUpvoteUpdate(
    repository: LiveStreamRepository,
    isUpvoted: Boolean,
    question: Question?
) {
    repository.mutableState()
        .update { state ->
            state.copy(
                selectedQuestion = question?.copy(
                    upvotes = state.questions?.find {
                        it.id == question.id
                    }?.upvotes ?: question.upvotes
                )
            )
        }

    repository.upvoteEvents().emit(isUpvoted)
}
