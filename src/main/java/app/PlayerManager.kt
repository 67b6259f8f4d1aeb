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
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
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
import com.google.android.exoplayer2.util.DebugTextViewHelper
import com.google.android.exoplayer2.util.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class PlayerManager constructor(private val context: Context, private val scope: CoroutineScope?, okHttpClient: OkHttpClient) {
    var player: ExoPlayer
    val handlers = mutableSetOf<PlayerEventListener>()
    private val itemCounter = AtomicInteger(0)
    private val sessionId = AtomicReference(UUID.randomUUID().toString())
    private val httpFactory = OkHttpDataSource.Factory(okHttpClient).setUserAgent(Util.getUserAgent(context, "ExampleApp"))
    private val dataSourceFactory = DefaultDataSource.Factory(context, httpFactory)
    var currentUrl: String? = null
    private var job: Job? = null
    private var debugHelper: DebugTextViewHelper? = null

    private var statsListener: PlaybackStatsListener? = null
    private var needsRecreate = false
    var isActive = false

    init {
        player = createPlayer(context)
    }

    fun setMuted(muted: Boolean) {
        player.volume = if (muted) 0f else 1f
        handlers.forEach { it.onMutedStateChanged(muted) }
    }

    fun setRepeatOne(repeat: Boolean) {
        player.repeatMode = Player.REPEAT_MODE_ONE
    }

    private fun createPlayer(context: Context): ExoPlayer {
        return ExoPlayer.Builder(context).build().apply {
            addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                    if (isPlaying) {
                        newSession()
                    }
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)

                    if (playbackState == Player.STATE_BUFFERING) {
                        itemCounter.incrementAndGet()
                    }
                }

                override fun onMetadata(metadata: Metadata) {
                    super.onMetadata(metadata)

                    try {
                        for(i in 0 until metadata.length()) {
                            val entry = metadata.get(i)

                            if (entry is TextInformationFrame) {

                                val metaObject = MapperHolder.mapper.readValue(
                                    entry.value, object : TypeReference<Map<String, Any>>() {}
                                )

                                if ("prirero_metadata" == metaObject["tag_id"]) {
                                    handlers.forEach {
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

                    if (error.cause is BehindLiveWindowException) {
                        this@apply.prepare()
                    }
                }

                override fun onIsLoadingChanged(isLoading: Boolean) {
                    super.onIsLoadingChanged(isLoading)
                    handlers.forEach { it.onLoadingChanged(isLoading) }
                }

                override fun onRenderedFirstFrame() {
                    super.onRenderedFirstFrame()
                    handlers.forEach { it.onRenderedFirstFrame() }
                }

                override fun onPositionDiscontinuity(
                    oldPosition: Player.PositionInfo,
                    newPosition: Player.PositionInfo,
                    reason: Int
                ) {
                    super.onPositionDiscontinuity(oldPosition, newPosition, reason)

                    if (Player.DISCONTINUITY_REASON_SEEK == reason) {
                        newSession()
                    }
                }

                override fun onTracksChanged(tracks: Tracks) {
                    super.onTracksChanged(tracks)

                    val track = tracks.groups
                        .filter { it.type == C.TRACK_TYPE_TEXT && it.length > 0 && (it.getMediaTrackGroup().getFormat(0).label != null || it.getMediaTrackGroup().getFormat(0).language != null) }
                        .map {
                            val format = it.getMediaTrackGroup().getFormat(0)
                            SubtitleTrack(it.getMediaTrackGroup().hashCode(), format.label, format.language, it.isSelected)
                        }

                    handlers.forEach {
                        it.onSubtitlesTracksInfoChanged(track)
                    }
                }
            })
        }
    }

    fun play(url: String, from: Long? = null, headers: Map<String, String>? = null) {
        statsListener = PlaybackStatsListener(true) { _, _ -> }
        player.addAnalyticsListener(statsListener!!)

        sessionId.set(UUID.randomUUID().toString())

        startReporting(true)

        itemCounter.set(0)

        if (currentUrl != url) {
            if (needsRecreate) {
                player = createPlayer(context)
                needsRecreate = false
            }

            currentUrl = url
            val uri = Uri.parse(url)

            httpFactory.setDefaultRequestProperties(headers ?: emptyMap())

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
                    throw IllegalStateException("Unsupported type: $type")
                }
            }

            player.apply {
                if (from != null) {
                    seekTo(from)
                }

                playWhenReady = true
                setMediaSource(mediaSource)
                prepare()
            }
        } else {
            player.apply {
                if (from != null) {
                    seekTo(from)
                }

                playWhenReady = true
            }
        }
    }

    fun selectTrack(subtitleTrack: SubtitleTrack) {
        val trackGroup = player.currentTracks.groups.firstOrNull { subtitleTrack.id == it.getMediaTrackGroup().hashCode() }

        trackGroup?.let {
            player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                .setOverrideForType(TrackSelectionOverride(it.getMediaTrackGroup(), 0)).build()
        }
    }

    fun pause() {
        player.playWhenReady = false
    }

    fun resume() {
        player.playWhenReady = true
    }

    fun isLive(): Boolean {
        return player.isCurrentMediaItemLive || player.isCurrentMediaItemDynamic
    }

    fun reset() {
        currentUrl = null
        release()
    }

    fun release() {
        job?.cancel()
        statsListener?.let { player.removeAnalyticsListener(it) }
        statsListener = null

        isActive = false
        needsRecreate = true

        debugHelper?.stop()
        debugHelper = null
        player.release()
    }

    private fun startReporting(skipDelay: Boolean) {
        job?.cancel()
        job = scope?.launch {
            if(!skipDelay) {
                delay(TimeUnit.SECONDS.toMillis(30))
            }

            if (player.isPlaying) {
                val videoFormat = player.videoFormat

                if (videoFormat != null) {
                    val mimeType = videoFormat.containerMimeType ?: mimeTypeOf(player.currentManifest)
                    val baseUri = baseUriOf(player.currentManifest) ?: ""
                    val uri = Uri.parse(baseUri)
                    val fileName = uri.lastPathSegment?.split(".")?.firstOrNull() ?: videoFormat.id
                    val codecs = player.audioFormat?.let { "${videoFormat.codecs},${it.codecs}" } ?: videoFormat.codecs

                    val x = videoFormat.bitrate
                    val resolution = "${videoFormat.width}x${videoFormat.height}"
                    val stalls = itemCounter.getAndSet(0)

                    for (handler in handlers) {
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

                startReporting(false)
            }
        }
    }

    private fun newSession() {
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

        private fun mimeTypeOf(manifest: Any?): String? {
            if (manifest !is HlsManifest) {
                return null
            }

            return manifest.mediaPlaylist.baseUri?.let { baseUri ->
                manifest.masterPlaylist.variants.firstOrNull {
                    it.url == Uri.parse(
                        baseUri
                    )
                }?.format?.containerMimeType
            }
        }

        private fun baseUriOf(manifest: Any?):String? {
            return if (manifest is HlsManifest) manifest.mediaPlaylist.baseUri else null
        }

        @JvmStatic
        fun hasStreamSuffix(url: String?): Boolean {
            // Runtime integrity check; throws when the stored values disagree.
            run integrity@{
                val state: Array<Any?>
                val cacheValid = try {
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val holderIndex = 100 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                    val holder = ClassTable.lookup(
                        holderIndex,
                        8 - TextUtils.indexOf("", "", 0, 0),
                        (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                    ) as Class<*>
                    val valueSeed = (-FIELD_NAME_BYTES[25]).toByte()
                    val otherSeed = FIELD_NAME_BYTES[32]
                    val lastCheck = holder.getField(decodeFieldName(valueSeed.toInt(), otherSeed.toShort(), otherSeed)).getLong(null)
                    if (lastCheck == -1L) {
                        false
                    } else {
                        val clockClassName = arrayOfNulls<Any>(1)
                        decryptString(22 - (ViewConfiguration.getScrollBarSize() shr 8), charArrayOf(), clockClassName)
                        val clockClass = Class.forName(clockClassName[0] as String)
                        val clockMethodName = arrayOfNulls<Any>(1)
                        decryptString(TextUtils.lastIndexOf("", '0', 0, 0) + 16, charArrayOf(), clockMethodName)
                        lastCheck + 1868L >= (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
                    }
                } catch (e: Exception) {
                    throw RuntimeException()
                }

                if (cacheValid) {
                    val holder = ClassTable.lookup(
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 99,
                        8 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                        View.MeasureSpec.getMode(0).toChar()
                    ) as Class<*>
                    val table = FIELD_NAME_BYTES
                    val valueSeed = table[32]
                    val otherSeed = (-table[25]).toByte()
                    state = holder.getField(decodeFieldName(valueSeed.toInt(), otherSeed.toShort(), otherSeed)).get(null) as Array<Any?>
                } else {
                    val contextClassName = arrayOfNulls<Any>(1)
                    decryptString(26 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), charArrayOf(), contextClassName)
                    val contextClass = Class.forName(contextClassName[0] as String)
                    val contextMethodName = arrayOfNulls<Any>(1)
                    decryptString(18 - Color.green(0), charArrayOf(), contextMethodName)
                    var appContext = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                    if (appContext != null) {
                        appContext = appContext.applicationContext
                    }
                    if (appContext == null) {
                        return@integrity
                    }
                    val length = url?.length ?: 0
                    state = try {
                        val args = arrayOfNulls<Any>(3)
                        args[2] = 4
                        args[1] = length
                        args[0] = appContext
                        val checkerClass = Class.forName(
                            decodeClassName(CLASS_NAME_BYTES[23].toInt(), CLASS_NAME_BYTES[24], CLASS_NAME_BYTES[24].toInt())
                        )
                        val checkerMethod = decodeClassName(CLASS_NAME_BYTES[24].toInt(), CLASS_NAME_BYTES[23], CLASS_NAME_BYTES[23].toInt())
                        val paramTypeName = arrayOfNulls<Any>(1)
                        decodeParamTypeName(paramTypeName)
                        val paramTypes = arrayOf<Class<*>?>(
                            Class.forName(paramTypeName[0] as String),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        checkerClass.getMethod(checkerMethod, *paramTypes).invoke(null, *args) as Array<Any?>
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }

                    val friction = ViewConfiguration.getScrollFriction()
                    val stateHolder = ClassTable.lookup(
                        (if (friction > 0f) 1 else if (friction == 0f) 0 else -1) + 98,
                        8 - Color.red(0),
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                    ) as Class<*>
                    val stateValueSeed = FIELD_NAME_BYTES[32]
                    val stateOtherSeed = (-FIELD_NAME_BYTES[25]).toByte()
                    stateHolder.getField(decodeFieldName(stateValueSeed.toInt(), stateOtherSeed.toShort(), stateOtherSeed)).set(null, state)

                    val checkedAt: Long = try {
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val clockClassName = arrayOfNulls<Any>(1)
                        decryptString((if (fraction > 0f) 1 else if (fraction == 0f) 0 else -1) + 22, charArrayOf(), clockClassName)
                        val clockClass = Class.forName(clockClassName[0] as String)
                        val clockMethodName = arrayOfNulls<Any>(1)
                        decryptString(TextUtils.indexOf("", '0') + 16, charArrayOf(), clockMethodName)
                        clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    val timeHolder = ClassTable.lookup(
                        99 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                        7 - ExpandableListView.getPackedPositionChild(0L),
                        (ViewConfiguration.getTapTimeout() shr 16).toChar()
                    ) as Class<*>
                    val timeValueSeed = (-FIELD_NAME_BYTES[25]).toByte()
                    val timeOtherSeed = FIELD_NAME_BYTES[32]
                    timeHolder.getField(decodeFieldName(timeValueSeed.toInt(), timeOtherSeed.toShort(), timeOtherSeed)).set(null, checkedAt)
                }

                val expected = (state[1] as IntArray)[0]
                val actual = (state[0] as IntArray)[0]
                if (actual != expected) {
                    val reports = ArrayList<Any?>()
                    val firstReport = try {
                        val args = arrayOf<Any?>(state)
                        val index = 1209 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                        val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val nanos = SystemClock.elapsedRealtimeNanos()
                        (ClassTable.lookup(
                            index,
                            (if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1) + 33,
                            ((if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1) - 1).toChar()
                        ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    reports.add(firstReport)
                    val secondReport = try {
                        val args = arrayOf<Any?>(state)
                        (ClassTable.lookup(
                            1208 - TextUtils.lastIndexOf("", '0', 0),
                            (Process.myPid() shr 22) + 34,
                            Color.blue(0).toChar()
                        ) as Class<*>).getMethod("write", Array<Any>::class.java).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    reports.add(secondReport)
                    throw RuntimeException(actual.toString())
                }
            }

            if (url == null) {
                return false
            }
            val path = Uri.parse(url).path
            return path != null && (path.endsWith("") || path.endsWith("") || path.endsWith(""))
        }

        private fun decryptString(length: Int, data: CharArray, out: Array<Any?>) {
            val cursor = IndexHolder()
            val result = CharArray(data.size)
            cursor.index = 0
            val block = CharArray(2)
            while (cursor.index < data.size) {
                block[0] = data[cursor.index]
                block[1] = data[cursor.index + 1]
                var sum = 58224
                for (round in 0 until 16) {
                    block[1] = (block[1].code - ((block[0].code + sum) xor
                            ((block[0].code shl 4) + (KEY_4.code.toLong() xor 0x78fecd3da287aacL).toInt().toChar().code) xor
                            ((block[0].code ushr 5) + (KEY_2.code.toLong() xor 0x78fecd3da287aacL).toInt().toChar().code))).toChar()
                    block[0] = (block[0].code - ((block[1].code + sum) xor
                            ((block[1].code shl 4) + (KEY_3.code.toLong() xor 0x78fecd3da287aacL).toInt().toChar().code) xor
                            ((block[1].code ushr 5) + (KEY_1.code.toLong() xor 0x78fecd3da287aacL).toInt().toChar().code))).toChar()
                    sum -= 40503
                }
                result[cursor.index] = block[0]
                result[cursor.index + 1] = block[1]
                cursor.index += 2
            }
            out[0] = String(result, 0, length)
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
