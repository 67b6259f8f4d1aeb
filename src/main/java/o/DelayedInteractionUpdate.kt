/*
 * Sets the live-stream interaction in shared state. If the question is unanswered, it copies the
 * given value in directly. Otherwise it waits a random time and then fetches a fresh interaction
 * from the service.
 */
package o

import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Interaction
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun DelayedInteractionUpdate(
    isQuestionAnswered: Boolean,
    maxDelay: Long,
    repository: LiveStreamRepository,
    interaction: Interaction?
) {
    // If the question is unanswered and the interaction is null, the state stays unchanged and no
    // network call is made.
    if (!isQuestionAnswered) {
        interaction?.let { newInteraction ->
            repository.mutableState().update {
                it.copy(
                    interaction = newInteraction
                )
            }
        }
    } else {
        // The wait is drawn from 0 to maxDelay inclusive, so a maxDelay of 3000 gives a wait
        // anywhere from 0 to 3000 ms.
        val delayMillis = (0..maxDelay).random()
        delay(delayMillis)

        // If the event or stream id is missing, this throws UninitializedPropertyAccessException
        // before any fetch.
        val result =
            repository.liveStreamService()
                .fetchInteraction(
                    repository.eventHolder().event
                        ?: throw UninitializedPropertyAccessException(""),
                    repository.streamId()
                        ?: throw UninitializedPropertyAccessException("")
                )

        // Only a successful result replaces the interaction, and every other result keeps the
        // current state.
        when (result) {
            is NetworkResult.Success -> {
                val data = result.data

                repository.mutableState().update {
                    it.copy(interaction = data)
                }
            }
            else -> {}
        }
    }
}
