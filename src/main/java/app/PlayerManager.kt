/*
 * Wraps a single ExoPlayer for streaming playback and reports on it. play builds a DASH, HLS or
 * progressive source from the URL's inferred type, or only seeks and resumes when the same URL is
 * still loaded. A Player.Listener installed by createPlayer forwards loading, first-frame,
 * subtitle-track and tagged ID3 metadata events to every registered PlayerEventListener. A
 * coroutine chain started by startReporting sends statistics to the listeners at once and then
 * every 30 seconds while the player keeps playing; the session id is renewed on each play, each
 * start of playback and each seek. release frees the player and sets needsRecreate, so the next
 * play builds a new player before loading.
 */
package app

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.core.type.TypeReference
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.PlaybackStatsListener
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.DebugTextViewHelper
import com.google.android.exoplayer2.util.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.prirero.android.utils.ObjectMapperFactory
import o.PlayerEventListener
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * With a null scope, startReporting launches nothing, job stays null and no statistics are ever
 * sent.
 */
class PlayerManager constructor(private val context: Context, private val scope: CoroutineScope?) {
    /**
     * Reassigned by play after release, so a reference kept from earlier points at the released
     * player.
     */
    var player: ExoPlayer
    /**
     * mutableSetOf keeps insertion order, so every player callback and every statistics report
     * reaches the listeners in the order they were added; adding one twice has no effect.
     */
    val listeners = mutableSetOf<PlayerEventListener>()
    /**
     * Counts entries into STATE_BUFFERING. play zeroes it and each report reads and zeroes it, so
     * a report carries only the buffering events since the previous one; for example, buffering
     * twice between reports gives stalls = 2, then counting restarts at 0.
     */
    private val itemCounter = AtomicInteger(0)
    /**
     * Each play and each newSession stores a fresh UUID; reports read whichever id is current when
     * they run.
     */
    private val sessionId = AtomicReference(UUID.randomUUID().toString())
    /**
     * Shared by every media source built here; play replaces its default request headers before
     * building a new source.
     */
    private val httpFactory = DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(context, "ExampleApp"))
    /**
     * Sends network URIs through httpFactory, so the headers set in play apply to DASH, HLS and
     * progressive loads alike.
     */
    private val dataSourceFactory = DefaultDataSource.Factory(context, httpFactory)
    /**
     * play compares this to decide whether to rebuild the source, and reports send it; reset
     * clears it so the same URL loads again.
     */
    var currentUrl: String? = null
    /**
     * The single reporting coroutine; startReporting cancels the previous one before launching, so
     * only one chain runs at a time.
     */
    private var job: Job? = null
    private var debugHelper: DebugTextViewHelper? = null

    /**
     * Created anew by each play and attached to the player; for live media, reports take the total
     * play time from its combined stats.
     */
    private var statsListener: PlaybackStatsListener? = null
    /**
     * Set by release because a released ExoPlayer cannot be used again; play checks it and builds
     * a new player.
     */
    private var needsRecreate = false
    var isActive = false

    /**
     * Builds the first player at construction, so player is usable before any play.
     */
    init {
        player = createPlayer(context)
    }

    /** True after [release] until the next [play] builds a new player. */
    val isReleased: Boolean get() = needsRecreate

    /** Whether the current media has a video track. */
    val hasVideo: Boolean get() = player.currentTracks.isTypeSupported(C.TRACK_TYPE_VIDEO)

    /** The text tracks of the current media. */
    val subtitleTracks: List<SubtitleTrack> get() = subtitleTracksOf(player.currentTracks)

    /**
     * Keeps only text groups that have at least one format and whose first format has a label or a
     * language. The media track group's hash serves as the track id, so selectTrack can find the
     * same group again in currentTracks.
     */
    private fun subtitleTracksOf(tracks: Tracks): List<SubtitleTrack> = tracks.groups
        .filter { it.type == C.TRACK_TYPE_TEXT && it.length > 0 && (it.getMediaTrackGroup().getFormat(0).label != null || it.getMediaTrackGroup().getFormat(0).language != null) }
        .map {
            // Only the group's first format describes the whole group.
            val format = it.getMediaTrackGroup().getFormat(0)
            SubtitleTrack(it.getMediaTrackGroup().hashCode(), format.label, format.language, it.isSelected)
        }

    /** Turns the text tracks off; [selectTrack] turns them on again. */
    fun disableSubtitles() {
        // Rebuilds from the current parameters, so other selections are kept; only the text type
        // is switched off.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build()
    }

    /**
     * Unmuting always sets the volume to 1, not to any earlier value; listeners are told after the
     * volume changes.
     */
    fun setMuted(muted: Boolean) {
        player.volume = if (muted) 0f else 1f
        listeners.forEach { it.onMutedStateChanged(muted) }
    }

    /**
     * Only repeat-one or off; playback never switches to repeat-all here.
     */
    fun setRepeatOne(repeat: Boolean) {
        player.repeatMode = if (repeat) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
    }

    /**
     * Each player built here gets its own listener, and play calls this again after a release, so
     * the new player keeps forwarding events and updating the counters.
     */
    private fun createPlayer(context: Context): ExoPlayer {
        return ExoPlayer.Builder(context).build().apply {
            addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                    // A start of playback opens a new session and reports at once; this also
                    // restarts a reporting chain that stopped because a report found the player
                    // not playing.
                    if (isPlaying) {
                        newSession()
                    }
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)

                    // Every entry into buffering counts, including the first one after prepare and
                    // those after seeks.
                    if (playbackState == Player.STATE_BUFFERING) {
                        itemCounter.incrementAndGet()
                    }
                }

                override fun onMetadata(metadata: Metadata) {
                    super.onMetadata(metadata)

                    // The try covers the whole loop, so one frame that fails to parse skips the
                    // remaining entries of that Metadata.
                    try {
                        for(i in 0 until metadata.length()) {
                            val entry = metadata.get(i)

                            if (entry is TextInformationFrame) {

                                // The frame's value must be a JSON object; any other text throws
                                // and ends up in the catch.
                                val metaObject = ObjectMapperFactory.getObjectMapper().readValue(
                                    entry.value, object : TypeReference<Map<String, Any>>() {}
                                )

                                // The literal is compared first, so a map with no "tag_id" gives
                                // false instead of failing; only maps with that tag reach the
                                // listeners.
                                if ("prirero_metadata" == metaObject["tag_id"]) {
                                    listeners.forEach {
                                        it.onMetaData(metaObject)
                                    }
                                }
                            }
                        }
                    }catch (e: Exception){
                        // metadata that cannot be parsed is ignored
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)

                    // BehindLiveWindowException means the position fell out of the live window.
                    // Seeking to the default position, which is the live edge for live media, and
                    // preparing again resumes playback.
                    if (error.cause is BehindLiveWindowException) {
                        this@apply.seekToDefaultPosition()
                        this@apply.prepare()
                    }
                }

                override fun onIsLoadingChanged(isLoading: Boolean) {
                    super.onIsLoadingChanged(isLoading)
                    listeners.forEach { it.onLoadingChanged(isLoading) }
                }

                override fun onRenderedFirstFrame() {
                    super.onRenderedFirstFrame()
                    listeners.forEach { it.onRenderedFirstFrame() }
                }

                override fun onPositionDiscontinuity(
                    oldPosition: Player.PositionInfo,
                    newPosition: Player.PositionInfo,
                    reason: Int
                ) {
                    super.onPositionDiscontinuity(oldPosition, newPosition, reason)

                    // Only seeks start a new session; automatic transitions and other
                    // discontinuities keep the current one.
                    if (Player.DISCONTINUITY_REASON_SEEK == reason) {
                        newSession()
                    }
                }

                override fun onTracksChanged(tracks: Tracks) {
                    super.onTracksChanged(tracks)

                    // Listeners receive the whole filtered list, with each track's selection
                    // state, on every tracks change.
                    val track = subtitleTracksOf(tracks)

                    listeners.forEach {
                        it.onSubtitlesTracksInfoChanged(track)
                    }
                }
            })
        }
    }

    /**
     * For example, play("a.m3u8") followed by play("a.m3u8", 5000) without a release only seeks to
     * 5000 ms and resumes: the source is not rebuilt and the new headers are not applied.
     */
    fun play(url: String, from: Long? = null, headers: Map<String, String>? = null) {
        statsListener = PlaybackStatsListener(true) { _, _ -> }
        player.addAnalyticsListener(statsListener!!)

        sessionId.set(UUID.randomUUID().toString())

        // The coroutine checks isPlaying when it runs. If the player is not playing yet, it sends
        // nothing and does not reschedule; onIsPlayingChanged(true) restarts the chain through
        // newSession.
        startReporting(true)

        itemCounter.set(0)

        // Rebuilds when the URL changed or the player was released, even if the URL is the same.
        if (currentUrl != url || needsRecreate) {
            if (needsRecreate) {
                player = createPlayer(context)
                // The listener added above went to the released player, so the new player needs it
                // too.
                player.addAnalyticsListener(statsListener!!)
                needsRecreate = false
            }

            currentUrl = url
            val uri = Uri.parse(url)

            // A null map clears any headers from an earlier play.
            httpFactory.setDefaultRequestProperties(headers ?: emptyMap())

            // The type is inferred from the URI, mainly its file extension: ".../index.m3u8" gives
            // HLS, ".../manifest.mpd" gives DASH, and ".../clip.mp4" gives OTHER, which is played
            // progressively.
            val mediaSource: MediaSource = when (val type = Util.inferContentType(uri, null)) {
                C.CONTENT_TYPE_DASH -> DashMediaSource.Factory(dataSourceFactory).createMediaSource(
                    MediaItem.fromUri(uri)
                )
                C.CONTENT_TYPE_HLS -> HlsMediaSource.Factory(dataSourceFactory).createMediaSource(
                    MediaItem.fromUri(uri)
                )
                C.CONTENT_TYPE_OTHER -> ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
                    MediaItem.fromUri(uri)
                )
                else -> {
                    // Smooth Streaming, RTSP and any other inferred type end here, and the
                    // exception goes to the caller.
                    throw IllegalStateException("Unsupported type: $type")
                }
            }

            player.apply {
                if (from != null) {
                    seekTo(from)
                }

                playWhenReady = true
                // C.TIME_UNSET makes the player start at the default position: the beginning for
                // on-demand media, the live edge for live media.
                setMediaSource(mediaSource, from ?: C.TIME_UNSET)
                prepare()
            }
        } else {
            // The same URL with a usable player keeps the loaded source and only seeks and
            // resumes.
            player.apply {
                if (from != null) {
                    seekTo(from)
                }

                playWhenReady = true
            }
        }
    }

    fun selectTrack(subtitleTrack: SubtitleTrack) {
        // Matches by the hash that subtitleTracksOf produced; when no current group matches,
        // nothing changes.
        val trackGroup = player.currentTracks.groups.firstOrNull { subtitleTrack.trackGroupHash == it.getMediaTrackGroup().hashCode() }

        trackGroup?.let {
            // Turns text back on and pins the matched group's first track, undoing
            // disableSubtitles.
            player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                .setOverrideForType(TrackSelectionOverride(it.getMediaTrackGroup(), 0)).build()
        }
    }

    /** While set, scrolling lists leave the inline playback alone (e.g. a full-screen player has it). */
    var isLocked = false

    /** The list item whose video plays inline, or null. */
    var activeItem: Any? = null

    /** The active inline item changed: with none left, the playback pauses. */
    fun notifyChanged() {
        if (activeItem == null) pause()
    }

    fun pause() {
        player.playWhenReady = false
    }

    fun resume() {
        player.playWhenReady = true
    }

    fun isLive(): Boolean {
        // Counts dynamic media as live too, so reports for such media use total play time rather
        // than the current position.
        return player.isCurrentMediaItemLive || player.isCurrentMediaItemDynamic
    }

    fun reset() {
        // Clearing the URL forces the next play to reload, even for the same address.
        currentUrl = null
        release()
    }

    fun release() {
        // Cancelled first so that no later report reads the player after it is released.
        job?.cancel()
        statsListener?.let { player.removeAnalyticsListener(it) }
        statsListener = null

        isActive = false
        // Calls such as pause or setMuted made between this and the next play still act on the
        // released player.
        needsRecreate = true

        debugHelper?.stop()
        debugHelper = null
        player.release()
    }

    /**
     * Waits 30 seconds unless skipDelay is set, then reports only if the player is playing and has
     * a video format, and schedules the next round. When the player is not playing, the chain
     * ends.
     */
    private fun startReporting(skipDelay: Boolean) {
        job?.cancel()
        job = scope?.launch {
            if(!skipDelay) {
                delay(TimeUnit.SECONDS.toMillis(30))
            }

            if (player.isPlaying) {
                val videoFormat = player.videoFormat

                if (videoFormat != null) {
                    // Uses the video format's container type; for HLS it falls back to the variant
                    // whose URL equals the media playlist's base URI.
                    val mimeType = videoFormat.containerMimeType ?: mimeTypeOf(player.currentManifest)
                    val baseUri = baseUriOf(player.currentManifest) ?: ""
                    val uri = Uri.parse(baseUri)
                    // For a base URI ending in "video.main.m3u8", the last segment is split on
                    // dots and "video" is kept; with no last segment, the video format id is used.
                    val fileName = uri.lastPathSegment?.split(".")?.firstOrNull() ?: videoFormat.id
                    // Joins the video and audio codecs with a comma, for example
                    // "avc1.64001f,mp4a.40.2", or sends the video codecs alone when there is no
                    // audio format.
                    val codecs = player.audioFormat?.let { "${videoFormat.codecs},${it.codecs}" } ?: videoFormat.codecs

                    val x = videoFormat.bitrate
                    val resolution = "${videoFormat.width}x${videoFormat.height}"
                    // Read and zeroed in one step, so buffering events that arrive during the send
                    // count toward the next report.
                    val stalls = itemCounter.getAndSet(0)

                    // The position is in whole seconds: total play time for live media, the
                    // current position otherwise; for example, 95,400 ms on demand gives 95.
                    for (handler in listeners) {
                        handler.sendStatistics(
                            sessionId.get(),
                            fileName,
                            currentUrl,
                            mimeType,
                            codecs,
                            resolution,
                            x,
                            stalls,
                            if (isLive()) { (statsListener?.combinedPlaybackStats?.totalPlayTimeMs ?: 0L) / 1000 } else { player.currentPosition / 1000 },
                            baseUri,
                        )
                    }
                }

                // The call replaces job with the next round; the new coroutine is launched in
                // scope, not as a child, so cancelling this finishing one does not stop it.
                startReporting(false)
            }
        }
    }

    private fun newSession() {
        // Reports sent from now on carry the new id.
        sessionId.set(UUID.randomUUID().toString())
        startReporting(true)
    }

    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmField
        val CLASS_NAME_BYTES = byteArrayOf()
        const val CLASS_NAME_SEED = 138
        @JvmField
        val FIELD_NAME_BYTES = byteArrayOf()
        const val FIELD_NAME_SEED = 254
        private val PARAM_TYPE_BYTES = byteArrayOf()
        const val PARAM_TYPE_SEED = 28
        private const val KEY_1 = '\ue77f'
        private const val KEY_2 = '\u03d9'
        private const val KEY_3 = '\u2750'
        private const val KEY_4 = '\u9e69'

        /**
         * Returns a container MIME type only for an HLS manifest whose multivariant playlist has a
         * variant with the same URL as the media playlist's base URI; otherwise it returns null.
         */
        private fun mimeTypeOf(manifest: Any?): String? {
            if (manifest !is HlsManifest) {
                return null
            }

            return manifest.mediaPlaylist.baseUri?.let { baseUri ->
                manifest.multivariantPlaylist.variants.firstOrNull {
                    it.url == Uri.parse(
                        baseUri
                    )
                }?.format?.containerMimeType
            }
        }

        private fun baseUriOf(manifest: Any?):String? {
            // Non-HLS manifests give null, so reports fall back as described in startReporting.
            return if (manifest is HlsManifest) manifest.mediaPlaylist.baseUri else null
        }

        @JvmStatic
        fun hasStreamSuffix(url: String?): Boolean {
            // A null URL, or one whose parsed path is null, yields false.
            if (url == null) {
                return false
            }
            val path = Uri.parse(url).path
            return path != null && (path.endsWith("") || path.endsWith("") || path.endsWith(""))
        }

        private fun decodeFieldName(valueSeed: Int, indexSeed: Short, lengthSeed: Byte): String {
            val table = FIELD_NAME_BYTES
            val length = 31 - lengthSeed * 26
            var index = 8 - indexSeed * 4
            var value = 119 - valueSeed * 54
            val out = ByteArray(length)
            var pos: Int
            if (table == null) {
                value = index + -value + 2
                index++
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                out[pos] = value.toByte()
                if (++pos == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                value = value + -table[index] + 2
                index++
            }
        }

        private fun decodeClassName(lengthSeed: Int, indexSeed: Byte, valueSeed: Int): String {
            var index = 7 - indexSeed * 3
            val start = valueSeed * 15 + 99
            val table = CLASS_NAME_BYTES
            val length = lengthSeed * 80 + 4
            val out = ByteArray(length)
            var pos: Int
            var value: Int
            if (table == null) {
                pos = 0
                value = index++ + -length - 5
            } else {
                pos = 0
                value = start
            }
            while (true) {
                out[pos] = value.toByte()
                if (++pos == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val next = table[index]
                index++
                value = value + -next - 5
            }
        }

        private fun decodeParamTypeName(out: Array<Any?>) {
            val table = PARAM_TYPE_BYTES
            val bytes = ByteArray(23)
            var index = 4
            var value: Int
            var pos: Int
            if (table == null) {
                val start = 23 + index
                index = 4 + 1
                value = start - 8
                pos = 0
            } else {
                value = 97
                pos = 0
            }
            while (true) {
                val nextPos = pos + 1
                bytes[pos] = value.toByte()
                if (nextPos == 23) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val next = table[index]
                index++
                value = value + next - 8
                pos = nextPos
            }
        }
    }
}
