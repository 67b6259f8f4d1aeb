/*
 * Acts only for a pending stream: it logs a waiting analytics event, waits 30 seconds and then
 * refreshes the stream.
 */
package app

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import kotlinx.coroutines.delay

internal suspend fun LiveStreamViewModel.reportWaitingAfterDelay(viewModel: LiveStreamViewModel) {
    if (viewModel.state.value.stream?.state != LiveStream.State.PENDING) {
        return
    }

    viewModel.analyticsEventWriter.trackEvent(
        PrireRoAnalyticsEvent(
            category = "waiting",
            action = viewModel.liveStreamId,
            label = "live_stream"
        )
    )

    delay(30_000)
    // The stream state is not checked again after the delay before this refresh.
    viewModel.refreshStream()
}
