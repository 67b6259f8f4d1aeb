package com.prirero.android.utils.analytics.events

import common.EventProperties

/**
 * Statistics of a played video or live stream (player state, network, encoding), sent with the
 * id of the stream and its content type.
 */
class LiveStreamEvent(
    val livestreamId: String,
    val contentType: String?,
    val playerEvent: PlayerEvent,
    val networkInfo: NetworkInfo,
    val sessionId: String? = null,
    val bitrate: Int? = null,
    val codec: String? = null,
    val resolution: String? = null,
    val hls: List<String>? = null,
) : Event("livestream_evt") {

    init {
        setProperty(Properties(this))
    }

    data class PlayerEvent(
        val source: Source? = null,
        val bufferCount: Int? = null,
        val bufferDuration: Int? = null,
        val currentPosition: Long? = null,
        val position: Long? = null,
    ) {
        data class Source(val uri: String?, val type: String?)
    }

    data class NetworkInfo(val networkType: String?)

    /** The event's properties: everything above under its own key. */
    class Properties(event: LiveStreamEvent) : EventProperties() {
        val livestreamId = event.livestreamId
        val contentType = event.contentType
        val playerEvent = event.playerEvent
        val networkInfo = event.networkInfo
        val sessionId = event.sessionId
        val bitrate = event.bitrate
        val codec = event.codec
        val resolution = event.resolution
        val hls = event.hls
    }
}
