/*
 * Player event listener that turns each statistics callback into a LiveStreamEvent for the given
 * video and passes it to onEvent. Every other player callback is ignored.
 */
package o

import com.prirero.android.utils.analytics.events.LiveStreamEvent

class PlayerEventForwarder internal constructor(
    private val videoId: String?,
    private val onEvent: (LiveStreamEvent) -> Unit
) : PlayerEventListener {

    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun sendStatistics(
        name: String,
        url: String?,
        sourceType: String?,
        sourceUrl: String?,
        format: String?,
        protocol: String,
        index: Int,
        state: Int,
        timestamp: Long,
        tag: String
    ) {
        // Statistics are only reported for a known video
        videoId ?: return
        // The network type is read when each statistic arrives, so every event carries the
        // connection type current at that moment.
        val networkType = connectivity.networkType()

        // The event kind is always "video", player state and timestamp go into PlayerEvent, and
        // the single tag is wrapped in a one-element list.
        onEvent(
            LiveStreamEvent(
                videoId,
                "video",
                LiveStreamEvent.PlayerEvent(
                    LiveStreamEvent.PlayerEvent.Source(sourceType, sourceUrl),
                    state,
                    timestamp
                ),
                LiveStreamEvent.NetworkInfo(networkType),
                url,
                name,
                index,
                format,
                protocol,
                listOf(tag)
            )
        )
    }

    override fun onRenderedFirstFrame() {}

    override fun onMetaData(metaData: Map<*, *>?) {}

    override fun onMutedStateChanged(isMuted: Boolean) {}

    override fun onSubtitlesTracksInfoChanged(subtitlesInfo: List<*>?) {}
}
