package com.prirero.android.homefeed

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import app.ActionBlock
import app.ActionBlockViews
import app.ActionCardBlock
import app.ActionCardBlockViews
import app.ActionListBlock
import app.ActionListBlockViews
import app.ChecksumMismatch
import app.DecodeState
import app.DividerBlock
import app.EmptyBlock
import app.HeroImage
import app.HeroImageViews
import app.PlaceholderBlock
import app.ReflectionLoader
import app.SpacerBlock
import o.ThemedSequenceHolder
import app.TitleBlock
import o.TopicBlock
import app.TopicBlockViews
import app.VideoCarouselBlock
import app.VideoCarouselBlockViews
import kotlin.collections.listOf
import kotlin.jvm.internal.Intrinsics
import o.`BorderKt$drawRectBorder$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`
import o.`IntrinsicMeasureBlocks$VerticalMinHeight$1`
import o.`PaddingKt$padding_VpY3zN4$$inlined$debugInspectorInfo$1`
import o.`PinnableParentKt$ModifierLocalPinnableParent$1`

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    fun toComposable(contentBlock: ThemedSequenceHolder, pageListener: String?, composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`?, changed: Int) {
        val flow = flowCounter + 123
        flowCounterAlt = flow % 128
        var composer = composer
        composer = composer!!.IconCompatParcelizer(-1288522873)
        val tracer = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
        if (flow % 2 != 0) {
            (null as Array<Any>?)!!.size
        }
        if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
            Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.HomeFeedComposeFragment.toComposable (HomeFeedComposeFragment.kt:495)", "")
        }
        `PaddingKt$padding_VpY3zN4$$inlined$debugInspectorInfo$1`.read(contentBlock.key(), {
            viewModel.onBlockShown(contentBlock.key())
        }, composer, 64)
        composer.write(1157296644)
        var rememberedValue = composer.RemoteActionCompatParcelizer(this.viewModel)
        var nextSlot = composer.`MediaSessionCompat$ResultReceiverWrapper`()
        if (rememberedValue || nextSlot === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
            nextSlot = { str: String, appScriptInfo: AppScriptInfo? ->
                this.viewModel.executeAppScript(contentBlock.key(), str, appScriptInfo)
                Unit
            }
            composer.read(nextSlot)
        }
        composer.`MediaBrowserCompat$CustomActionResultReceiver`()
        val onExecute = nextSlot as (String, AppScriptInfo?) -> Unit
        composer.write(1157296644)
        rememberedValue = composer.RemoteActionCompatParcelizer(this.viewModel)
        var nextSlot2 = composer.`MediaSessionCompat$ResultReceiverWrapper`()
        if (rememberedValue || nextSlot2 === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
            nextSlot2 = OnVideoAnalyticsRequest(this)
            composer.read(nextSlot2)
        }
        composer.`MediaBrowserCompat$CustomActionResultReceiver`()
        val onVideoAnalyticsRequest = nextSlot2 as (LiveStreamEvent) -> Unit
        when (contentBlock) {
            is ActionBlock -> {
                composer.write(293238891)
                ActionBlockViews.render(contentBlock, onExecute, null, composer, 8, 4)
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            }
            is VideoCarouselBlock -> {
                composer.write(293238959)
                val navDocIds = arrayOfNulls<String>(2)
                val decoded = arrayOfNulls<Any>(1)
                fillDecoded((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 6, (ViewConfiguration.getPressedStateDuration() shr 16) + 13, (ViewConfiguration.getEdgeSlop() shr 16) + 121, charArrayOf(), false, decoded)
                navDocIds[0] = (decoded[0] as String).intern()
                val decoded2 = arrayOfNulls<Any>(1)
                fillDecoded(KeyEvent.normalizeMetaState(0) + 4, 9 - SystemClock.elapsedRealtimeNanos().compareTo(0L), ExpandableListView.getPackedPositionChild(0L) + 122, charArrayOf(), false, decoded2)
                navDocIds[1] = (decoded2[0] as String).intern()
                VideoCarouselBlockViews.render(contentBlock, onExecute, onVideoAnalyticsRequest, pageListener, listOf(*navDocIds).contains(this.navDoc.getId()), this.viewModel.uiState().config, composer, ((changed shl 6) and 0x1c00) or 0x40008, 0)
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            }
            is TopicBlock -> {
                composer.write(293239363)
                val navDocIds = arrayOfNulls<String>(2)
                val decoded = arrayOfNulls<Any>(1)
                fillDecoded(SystemClock.elapsedRealtime().compareTo(0L) + 5, (ViewConfiguration.getLongPressTimeout() shr 16) + 13, 122 - SystemClock.currentThreadTimeMillis().compareTo(-1L), charArrayOf(), false, decoded)
                navDocIds[0] = (decoded[0] as String).intern()
                val complexToFloat = TypedValue.complexToFloat(0)
                val decoded2 = arrayOfNulls<Any>(1)
                fillDecoded(4 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1), 7 - android.os.Process.getGidForName(""), 121 - Color.red(0), charArrayOf(), false, decoded2)
                navDocIds[1] = (decoded2[0] as String).intern()
                TopicBlockViews.render(contentBlock, onExecute, onVideoAnalyticsRequest, pageListener, listOf(*navDocIds).contains(this.navDoc.getId()), this.viewModel.uiState().config, composer, ((changed shl 6) and 0x1c00) or 0x40008, 0)
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            }
            is ActionListBlock -> {
                val listFlow = flowCounter + 31
                flowCounterAlt = listFlow % 128
                if (listFlow % 2 == 0) {
                    composer.write(293239765)
                    ActionListBlockViews.render(contentBlock, onExecute, composer, 8)
                    composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                } else {
                    composer.write(293239765)
                    ActionListBlockViews.render(contentBlock, onExecute, composer, 28)
                    composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                }
            }
            is ActionCardBlock -> {
                composer.write(293239842)
                ActionCardBlockViews.render(contentBlock, onExecute, composer, 8, 0)
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            }
            is SpacerBlock -> {
                composer.write(293239927)
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                val spacerFlow = flowCounter + 45
                flowCounterAlt = spacerFlow % 128
            }
            is DividerBlock -> {
                composer.write(293239959)
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            }
            is TitleBlock -> {
                composer.write(293239993)
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            }
            is EmptyBlock -> {
                val emptyFlow = flowCounter + 117
                flowCounterAlt = emptyFlow % 128
                composer.write(293240029)
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                val afterFlow = flowCounterAlt + 75
                flowCounter = afterFlow % 128
            }
            is PlaceholderBlock -> {
                composer.write(293240060)
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            }
            else -> {
                composer.write(293240072)
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            }
        }
        val endRestartGroup = composer.AudioAttributesImplApi26Parcelizer()
        if (endRestartGroup != null) {
            endRestartGroup.write({ composer2: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`?, _: Int ->
                this.toComposable(contentBlock, pageListener, composer2, changed or 1)
                Unit
            })
        }
    }

    private fun parallaxHeaderImage(lazyListScope: `BorderKt$drawRectBorder$1`, heroImage: HeroImage) {
        val imageUrl = heroImage.imageUrl
        if (imageUrl != null) {
            val headerContent = { _: Any?, composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`?, _: Int ->
                HeroImageViews.render(imageUrl, composer, 0)
            }
            val itemContent = `PinnableParentKt$ModifierLocalPinnableParent$1`(-564395937, true)
            itemContent.write(headerContent)
            val flow = flowCounter + 45
            flowCounterAlt = flow % 128
            lazyListScope.IconCompatParcelizer(null, null, itemContent)
            return
        }
        val flow = flowCounterAlt + 31
        flowCounter = flow % 128
        if (flow % 2 == 0) {
            (null as HomeFeedComposeFragment?)!!.superHashCode()
        }
    }

    // Checks the stored checksums, then forwards the live stream event to the view model.
    private class OnVideoAnalyticsRequest(private val fragment: HomeFeedComposeFragment) : (LiveStreamEvent) -> Unit {

        override fun invoke(liveStreamEvent: LiveStreamEvent) {
            // The cached checksums are reused while the stored check time is recent enough.
            val cacheValid = try {
                val minVolume = AudioTrack.getMinVolume()
                val holder = ReflectionLoader.loadClass(
                    91 - (android.os.Process.myPid() shr 22),
                    (ViewConfiguration.getTouchSlop() shr 8) + 8,
                    ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 43856).toChar()
                ) as Class<*>
                val nameOffset = fieldNameTable[20]
                val nameBase = nameOffset
                val lastCheck = holder.getField(decodeMemberName(nameOffset.toInt(), nameBase, (nameBase.toInt() or 0x1b).toByte().toInt())).getLong(null)
                if (lastCheck == -1L) {
                    false
                } else {
                    val clockName = arrayOfNulls<Any>(1)
                    decodeChars(View.MeasureSpec.getSize(0) + 58057, charArrayOf(), clockName)
                    val clockClass = Class.forName(clockName[0] as String)
                    val methodName = arrayOfNulls<Any>(1)
                    decodeChars(Color.alpha(0) + 57917, charArrayOf(), methodName)
                    lastCheck + 1970L >= (clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val checksums: Array<Any?>
            if (cacheValid) {
                val holder = ReflectionLoader.loadClass(
                    View.resolveSizeAndState(0, 0, 0) + 91,
                    TextUtils.indexOf("", '0', 0) + 9,
                    ((android.os.Process.myTid() shr 22) + 43856).toChar()
                ) as Class<*>
                val table = fieldNameTable
                checksums = holder.getField(decodeMemberName(22, table[31], table[20].toInt())).get(null) as Array<Any?>
            } else {
                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                val contextClassName = arrayOfNulls<Any>(1)
                decodeChars(packedPosition.compareTo(0L) + 47592, charArrayOf(), contextClassName)
                val contextClass = Class.forName(contextClassName[0] as String)
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeChars(27457 - View.MeasureSpec.makeMeasureSpec(0, 0), charArrayOf(), contextMethodName)
                var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    fragment.viewModel.trackLiveStreamEvent(liveStreamEvent)
                    return
                }
                val instanceHash = try {
                    val classOffset = (classNameTable[5] - 1).toByte()
                    val classBase = classNameTable[5]
                    val hashClassName = arrayOfNulls<Any>(1)
                    decodeClassName(classOffset.toShort(), classBase.toInt(), (classBase - 1).toByte().toInt(), hashClassName)
                    val hashClass = Class.forName(hashClassName[0] as String)
                    val methodOffset = classNameTable[5]
                    val methodBase = (methodOffset - 1).toByte()
                    val hashMethodName = arrayOfNulls<Any>(1)
                    decodeClassName(methodOffset.toShort(), methodBase.toInt(), methodBase.toInt(), hashMethodName)
                    hashClass.getMethod(hashMethodName[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                checksums = try {
                    val length = PointF.length(0.0f, 0.0f)
                    val checksumClass = ReflectionLoader.loadClass(
                        91 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                        7 - TextUtils.lastIndexOf("", '0'),
                        ((if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 43856).toChar()
                    ) as Class<*>
                    val nameOffset = (-fieldNameTable[27]).toByte()
                    val nameBase = (fieldNameSeed and 0x38).toByte()
                    checksumClass.getMethod(decodeMemberName(nameOffset.toInt(), nameBase, (nameBase.toInt() shl 1).toByte().toInt()), Context::class.java, Int::class.javaPrimitiveType)
                        .invoke(null, context, instanceHash) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                val cacheClass = ReflectionLoader.loadClass(
                    KeyEvent.getModifierMetaStateMask().toByte() + 92,
                    9 - elapsedCpuTime.compareTo(0L),
                    (Color.alpha(0) + 43856).toChar()
                ) as Class<*>
                val table = fieldNameTable
                cacheClass.getField(decodeMemberName(22, table[31], table[20].toInt())).set(null, checksums)
                val now = try {
                    val maxVolume = AudioTrack.getMaxVolume()
                    val clockName = arrayOfNulls<Any>(1)
                    decodeChars((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 58056, charArrayOf(), clockName)
                    val clockClass = Class.forName(clockName[0] as String)
                    val methodName = arrayOfNulls<Any>(1)
                    decodeChars(57917 - (ViewConfiguration.getEdgeSlop() shr 16), charArrayOf(), methodName)
                    clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeClass = ReflectionLoader.loadClass(
                    Color.argb(0, 0, 0, 0) + 91,
                    8 - Color.green(0),
                    (-16733360 - Color.rgb(0, 0, 0)).toChar()
                ) as Class<*>
                val nameOffset = fieldNameTable[20]
                val nameBase = nameOffset
                timeClass.getField(decodeMemberName(nameOffset.toInt(), nameBase, (nameBase.toInt() or 0x1b).toByte().toInt())).set(null, now)
            }
            val expectedChecksum = (checksums[1] as IntArray)[0]
            val checksum = (checksums[0] as IntArray)[0]
            if (checksum != expectedChecksum) {
                ChecksumMismatch(checksum, expectedChecksum, 512)
                Toast.makeText(null, checksum + (null as Int?)!!, 1).show()
            }
            fragment.viewModel.trackLiveStreamEvent(liveStreamEvent)
        }

        companion object {
            @JvmField
            val fieldNameTable = byteArrayOf()

            @JvmField
            val fieldNameSeed = 78

            private val classNameTable = byteArrayOf()

            @JvmField
            val classNameSeed = 139

            private val charKey = 3569086107853598191L

            private fun decodeChars(key: Int, encoded: CharArray, out: Array<Any?>) {
                val state = DecodeState()
                state.key = key
                val length = encoded.size
                val mixed = LongArray(length)
                state.index = 0
                while (state.index < encoded.size) {
                    mixed[state.index] = encoded[state.index].code.toLong() xor (state.index.toLong() * state.key) xor (charKey xor 0xd53422e174ef5852UL.toLong())
                    state.index++
                }
                val chars = CharArray(length)
                state.index = 0
                while (state.index < encoded.size) {
                    chars[state.index] = mixed[state.index].toInt().toChar()
                    state.index++
                }
                out[0] = String(chars)
            }

            private fun decodeMemberName(offset: Int, base: Byte, lengthOffset: Int): String {
                var value = base + 65
                val size = lengthOffset + 4
                var tableIndex = 25 - offset
                val table = fieldNameTable
                val bytes = ByteArray(size)
                var pos = -1
                val last = size - 1
                if (table == null) {
                    value = last + tableIndex + 2
                    pos = -1
                }
                while (true) {
                    pos++
                    bytes[pos] = value.toByte()
                    if (pos == last) {
                        return java.lang.String(bytes, 0).toString()
                    }
                    tableIndex++
                    value = value + table[tableIndex] + 2
                }
            }

            private fun decodeClassName(offset: Short, base: Int, lengthOffset: Int, out: Array<Any?>) {
                val table = classNameTable
                var value = base + 105
                val size = 16 - lengthOffset * 2
                var tableIndex = 18 - offset * 15
                val bytes = ByteArray(size)
                val last = size - 1
                var pos: Int
                if (table == null) {
                    pos = 0
                    value = value - tableIndex + 2
                } else {
                    pos = 0
                }
                while (true) {
                    bytes[pos] = value.toByte()
                    val next = pos + 1
                    if (pos == last) {
                        out[0] = java.lang.String(bytes, 0).toString()
                        return
                    }
                    tableIndex++
                    val step = table[tableIndex]
                    pos = next
                    value = value - step + 2
                }
            }
        }
    }

    companion object {
        private var decoderKey = 0

        @JvmField
        val stringTable = byteArrayOf()

        @JvmField
        val stringTableOffset: Int

        // Counters driving the branch checks in this class.
        private var flowCounterAlt = 0

        private var flowCounter = 0
    }
}
