/*
 * Marks the watermark overlay as highlighted in the view model state once the stream has finished,
 * but only when the overlay is not hidden.
 */
package app

import com.prirero.android.domain.model.livestream.LiveStream
import kotlinx.coroutines.flow.update

internal suspend fun LiveStreamViewModel.markFinishedStreamHighlighted(
    isWatermarkOverlayHidden: Boolean,
    viewModel: LiveStreamViewModel
) {
    if (isWatermarkOverlayHidden) return

    // A missing stream counts as not finished, so the state is left unchanged.
    if (LiveStream.State.FINISHED == viewModel._state.value.stream?.state) {
        viewModel._state.update {
            it.copy(
                isWatermarkOverlayHighlighted = true
            )
        }
    }
}
