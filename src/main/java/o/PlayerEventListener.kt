package o

import app.SubtitleTrack

/**
 * Receives the shared player's events (app.PlayerManager calls every listener in its set).
 * Every callback does nothing unless overridden.
 */
interface PlayerEventListener {

    fun onLoadingChanged(isLoading: Boolean) {}

    fun onRenderedFirstFrame() {}

    /** A "prirero_metadata" ID3 frame found in the stream, as a map. */
    fun onMetaData(metaData: Map<*, *>?) {}

    fun onMutedStateChanged(muted: Boolean) {}

    fun onSubtitlesTracksInfoChanged(textTracks: List<SubtitleTrack>) {}

    /** Playback statistics, sent every 30 seconds while playing. */
    fun sendStatistics(
        sessionId: String,
        playlistId: String?,
        uri: String?,
        type: String?,
        codec: String?,
        resolution: String,
        bitrate: Int,
        bufferCount: Int,
        currentPosition: Long,
        playlistUri: String,
    ) {}
}
