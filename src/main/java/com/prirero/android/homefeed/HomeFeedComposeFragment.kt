package com.prirero.android.homefeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.BlocksListNavDoc
import common.FeedStyle
import common.LocalFeedStyle
import common.LocalNav
import common.UserActionViewModel
import org.joda.time.DateTime
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import androidx.compose.ui.unit.LayoutDirection
import o.`AndroidEdgeEffectOverscrollEffect$effectModifier$1$1`
import o.`BasicTextKt$selectionIdSaver$2`
import o.`BorderKt$border_ziNgDLE$$inlined$debugInspectorInfo$1`
import o.`BorderKt$drawRectBorder$1`
import o.`ComposableSingletons$SnackbarHostKt$lambda_1$1`
import o.`ComposableSingletons$TabRowKt$lambda_1$1`
import o.`ContextMenu_androidKt$ContextMenuArea$1`
import o.`IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`
import o.`IntrinsicMeasureBlocks$VerticalMinHeight$1`
import o.`IntrinsicMeasureBlocks$VerticalMinWidth$1$1`
import o.`LazyListItemPlacementAnimator$getAnimatedOffset$1`
import o.`LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`
import o.`LazySaveableStateHolder$SaveableStateProvider$2`
import o.`MediaBrowserCompat$CustomActionResultReceiver`
import o.`MenuKt$DropdownMenuContent$alpha$2`
import o.`MutatorMutex$mutate$2`
import o.`PaddingKt$padding_VpY3zN4$$inlined$debugInspectorInfo$1`
import o.`PainterModifier$measure$1`
import o.`PinnableParentKt$ModifierLocalPinnableParent$1`
import o.`ScaffoldKt$LocalFabPlacement$1`
import o.`SizeKt$createFillHeightModifier$1`
import o.`SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`
import o.`TabKt$Tab$2`
import o.`TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1`
import o.`UnspecifiedConstraintsModifier$measure$1`
import o.`VectorConvertersKt$FloatToVector$2`
import o.`VectorConvertersKt$IntOffsetToVector$1`
import o.`ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`
import o.`access$getRESERVED_PROPERTIES$cp`
import o.`access$getRESERVED_PROPERTIES$cp$1`
import o.dpToPx
import o.`getAppContext$dd_sdk_android_release`
import o.`getFrameRateVitalMonitor$dd_sdk_android_release`
import o.`setBackgroundEventTracking$dd_sdk_android_release`
import o.`stopView$default`
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState as Callback
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.navigation.fragment.NavHostFragment
import kotlin.jvm.internal.Intrinsics
import ui.Alignments
import ui.Arrangements
import ui.BackHandlers
import ui.Backgrounds
import ui.BannerUiStateHolder
import ui.BoxLayouts
import ui.ClickModifiers
import ui.ComposeModifier
import ui.DerivedStates
import ui.Dips
import ui.Fades
import ui.FocusController
import ui.FocusModifiers
import ui.IconViews
import ui.ImeActions
import ui.KeyboardHandlers
import ui.KeyboardSettings
import ui.LayoutCallbacks
import ui.Materializers
import ui.Paddings
import ui.PlainShapes
import ui.Rounding
import ui.RowLayouts
import ui.RowScopeImpl
import ui.RuntimeHelpers
import ui.SearchFields
import ui.SizeModifiers
import ui.SoftKeyboards
import ui.SolidBrush
import androidx.compose.runtime.MutableState as StateHolder
import ui.TextStyleSpec
import ui.TextViews
import o.ThemeConstants
import ui.TopBars
import ui.TraceRegistry
import o.TypedFactoryRegistry
import ui.UiLocals
import ui.UiNode
import ui.Updaters
import ui.ViewSettings
import ui.Visibilities
import androidx.preference.PreferenceGroup
import o.`TapGestureDetectorKt$awaitFirstDownOnPass$1`
import o.`TextFieldKeyInput$process$2$2`
import android.content.Context
import coil.memory.MemoryCache
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.actions.NavigationBarAction
import o.AnimatedEnterExitHelper
import o.BorderDrawer
import o.BoxAlignScope
import o.ClickableModifier
import o.ComposableLambdaImpl
import o.ComposeTrace
import o.Composer
import o.CompositionLocalKey
import o.ConnectivityHelper
import o.ContrastPalette
import o.CrashHandler
import o.DecoratedTrailingHelper
import o.DragCancelHandler
import o.DragGestureHelper
import o.FabPlacementHelper
import o.FocusChangedHelper
import o.FocusedBoundsHelper
import o.IntOffsetConverter
import o.IntSizeHelper
import o.KeyInputHelper
import o.KeyPressHelper
import o.LazyColumnHelper
import o.LegacyStateController
import o.LifecycleDestroyed
import o.LifecycleScope
import o.LifecycleState
import o.MenuAlphaHelper
import o.MinSizeHelper
import androidx.compose.ui.Modifier as ModifierChain
import o.MutableStateValue
import o.MutatePriorityHelper
import o.NetworkInfoHelper
import o.NodeApplier
import o.NodeUpdater
import o.OffsetVectorHelper
import o.PaddingFactory
import o.PainterHelper
import o.ResultReceiverHelper
import o.SavedState
import o.ScreenDensity
import o.ScrollerSaverHelper
import o.SelectionHelper
import o.SemanticsModifierHolder
import o.SheetLayoutHolder
import o.SizeInHelper
import o.StateValue
import o.StopViewArgs
import o.SwipeableHelper
import o.TabHelper
import o.WakefulHelper
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.util.TypedValue
import android.widget.ExpandableListView
import android.widget.Toast
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import app.ActionBlock
import app.ActionBlockViews
import app.ActionCardBlock
import app.ActionCardBlockViews
import app.ActionListBlock
import app.ActionListBlockViews
import app.ChecksumMismatch
import o.DecodeCursor as DecodeState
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
import android.os.Parcel
import android.os.Parcelable
import o.ChangeDetector
import support.ClassResolver
import support.StateFactory
import support.ToolbarOffset
import support.ValueState
import java.io.Serializable

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    companion object {
        const val BANNER_MIN_HEIGHT = 45
        const val DEFAULT_BANNER_IMAGE_RATIO = 2.15f

        // Counters stepped by the parity checks spread through this class.
        private var flowKey = 0

        @JvmField
        internal var flowState = 0

        @JvmField
        internal var flowSeed = 0

        private var branchSeed = 0

        // Branch counters that steer some of the toolbar's choices below
        @JvmField
        internal var branchCounter = 0

        @JvmField
        internal var branchState = 0

        private var counterSeed = 0

        @JvmStatic
        private fun collapsingToolbarLambda(state: `SizeKt$createFillHeightModifier$1`<Boolean>): Boolean {
            // Kept in 0..127; a counter of 130 gives 7.
            branchState = (branchCounter + 5) % 128
            // Unchecked casts: a state of another type, or a non-Boolean value, throws
            // ClassCastException.
            val value = (state as `LazyListItemPlacementAnimator$getAnimatedOffset$1`<*>).IconCompatParcelizer() as Boolean
            branchState = (branchCounter + 35) % 128
            return value
        }

        private var decoderKey = 0

        @JvmField
        val stringTable = byteArrayOf()

        @JvmField
        val stringTableOffset: Int

        // Counters driving the branch checks in this class.
        private var flowCounterAlt = 0

        private var flowCounter = 0

        private var seed = 0

        @JvmField
        val encodedBytes: ByteArray = byteArrayOf()

        private var decodeCounter = 0

        private var decodeCounterNext = 0

        internal var stateCounter = 0

        internal var stateCounterNext = 0

        private fun readHomeFeedText(state: ValueState<String>): String {
            val next = stateCounter + 103
            stateCounterNext = next % 128
            val text = state.currentValue()
            val check = stateCounter + 35
            stateCounterNext = check % 128
            if (check % 2 == 0) {
                (null as HomeFeedComposeFragment?)!!.superHashCode()
                return text
            }
            return text
        }

        private fun writeCollapsingToolbarFlag(state: ChangeDetector<Boolean>, value: Boolean) {
            val next = stateCounterNext + 69
            stateCounter = next % 128
            state.update(value)
            val check = stateCounterNext + 55
            stateCounter = check % 128
            if (check % 2 == 0) {
                return
            }
            (null as Array<Any>?)!!.size
        }

        private fun readCollapsingToolbarOffset(state: ValueState<ToolbarOffset>): Long {
            val next = stateCounter + 1
            stateCounterNext = next % 128
            val offset: Long
            if (next % 2 == 0) {
                offset = state.currentValue().packedValue
                val zero = 0
                54 / zero
            } else {
                offset = state.currentValue().packedValue
            }
            val check = stateCounterNext + 95
            stateCounter = check % 128
            return offset
        }

        // Decodes the given chars with the current seed; the result is stored in out[0]
        private fun decodeChars(rotation: Int, length: Int, shift: Int, source: CharArray, reverse: Boolean, out: Array<Any?>) {
            val state = DecodeState()
            var chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val next = decodeCounter + 79
                decodeCounterNext = next % 128
                state.current = source[state.index]
                chars[state.index] = (shift + state.current.code).toChar()
                val index = state.index
                val current = chars[index]
                val key = seed
                val zeroByte: Byte = 0
                val decoded: Char
                try {
                    val args = arrayOf<Any?>(current.code, key)
                    val classId = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 91
                    val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val resolved = ClassResolver.resolve(classId,
                            7 - packedPosition.compareTo(0L),
                            (43857 - threadTime.compareTo(-1L)).toChar()) as Class<*>
                    val oneByte = (zeroByte + 1).toByte()
                    decoded = resolved.getMethod(decodeString(zeroByte.toShort(), oneByte.toInt(), (oneByte - 1).toShort()),
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            .invoke(null, *args) as Char
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                chars[index] = decoded
                try {
                    val args = arrayOf<Any?>(state, state)
                    val resolved = ClassResolver.resolve(KeyEvent.getDeadChar(0, 0) + 362,
                            (ViewConfiguration.getEdgeSlop() shr 16) + 3,
                            (ViewConfiguration.getLongPressTimeout() shr 16).toChar()) as Class<*>
                    resolved.getMethod(decodeString(zeroByte.toShort(), zeroByte.toInt(), zeroByte.toShort()),
                            Any::class.java, Any::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            if (rotation > 0) {
                val next = decodeCounter + 45
                decodeCounterNext = next % 128
                state.offset = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.offset, state.offset)
                System.arraycopy(copy, state.offset, chars, 0, length - state.offset)
                val after = decodeCounter + 69
                decodeCounterNext = after % 128
            }
            if (reverse) {
                val next = decodeCounter + 73
                decodeCounterNext = next % 128
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1]
                    try {
                        val args = arrayOf<Any?>(state, state)
                        val resolved = ClassResolver.resolve(TextUtils.indexOf("", "", 0, 0) + 362,
                                3 - (KeyEvent.getMaxKeyCode() shr 16),
                                (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar()) as Class<*>
                        val zeroByte: Byte = 0
                        resolved.getMethod(decodeString(zeroByte.toShort(), zeroByte.toInt(), zeroByte.toShort()),
                                Any::class.java, Any::class.java).invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    val after = decodeCounter + 67
                    decodeCounterNext = after % 128
                }
                chars = reversed
            }
            out[0] = String(chars)
        }

        // Builds a name from encodedBytes
        private fun decodeString(start: Short, valueOffset: Int, lengthFactor: Short): String {
            var value = 103 - valueOffset
            val length = lengthFactor * 2 + 1
            var position = 3 - start * 2
            val bytes: ByteArray? = encodedBytes
            val result = ByteArray(length)
            val last = length - 1
            var index: Int
            if (bytes == null) {
                value = -value + last
                index = 0
            } else {
                index = 0
            }
            while (true) {
                position++
                result[index] = value.toByte()
                if (index == last) {
                    return java.lang.String(result, 0).toString()
                }
                index++
                value = -bytes!![position] + value
            }
        }

        internal fun initSeed() {
            seed = 505825822
        }
    }

    private val viewModel: UserActionViewModel by viewModels {
        UserActionViewModel.Factory(this, arguments)
    }

    private var cacheKeys = Pair("", "")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {
            // Keep the previous avatar key and create a new one for this view
            cacheKeys = cacheKeys.copy(
                first = cacheKeys.second,
                second = "AVATAR_${DateTime.now()}"
            )
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val nav: JsonNode = ThemeHelper.getInstance().getTheme().getNav(getNavDoc())
                CompositionLocalProvider(
                    LocalFeedStyle provides FeedStyle.current,
                    LocalNav provides nav
                ) {
                    HomeFeedComposeFragmentContent(this@HomeFeedComposeFragment, nav)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        if(activity?.isChangingConfigurations == false) {
            viewModel.onStop()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.onStop()
    }

    fun HomeFeedContent(
        state: `stopView$default`,
        stateHolder: BlocksListStateHolder,
        composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`,
        changed: Int
    ) {
        val entry = flowSeed + 53
        flowState = entry % 128
        val groupComposer = composer.IconCompatParcelizer(879538818)
        val tracer = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
        if (entry % 2 != 0) {
            // Throws whenever this branch is taken.
            (null as HomeFeedComposeFragment?)!!.superHashCode()
        }
        if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
            val traced = flowSeed + 47
            flowState = traced % 128
        }

        val toolbarHeight = `PainterModifier$measure$1`.IconCompatParcelizer(56.0f)
        val toolbarHeightPx = (groupComposer.read(`TabKt$Tab$2`.RemoteActionCompatParcelizer() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$1`)
                as `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`)
            .write(toolbarHeight)
        groupComposer.write(-492369756)
        var toolbarOffset: Any? = groupComposer.`MediaSessionCompat$ResultReceiverWrapper`()
        if (toolbarOffset === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
            toolbarOffset = `MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(
                0.0f as Any,
                null as `UnspecifiedConstraintsModifier$measure$1`?
            )
            groupComposer.read(toolbarOffset)
        }
        groupComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
        val homeFeedCollapsingToolbarState = toolbarOffset as `SizeKt$createFillHeightModifier$1`

        // Nav doc ids that get the collapsing toolbar connection.
        groupComposer.write(-2018475323)
        val collapsingIds = arrayOfNulls<String>(2)
        val firstLength = 6 - TextUtils.indexOf("", "", 0)
        val firstOffset = 13 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
        val firstKey = 121 - TextUtils.getCapsMode("", 0, 0)
        val firstChars = charArrayOf()
        val firstResult = arrayOfNulls<Any>(1)
        decodeChars(firstLength, firstOffset, firstKey, firstChars, false, firstResult)
        collapsingIds[0] = (firstResult[0] as String).intern()
        val secondLength = (ViewConfiguration.getFadingEdgeLength() shr 16) + 4
        val secondOffset = KeyEvent.keyCodeFromString("") + 8
        val secondKey = 121 - Color.red(0)
        val secondChars = charArrayOf()
        val secondResult = arrayOfNulls<Any>(1)
        decodeChars(secondLength, secondOffset, secondKey, secondChars, false, secondResult)
        collapsingIds[1] = (secondResult[0] as String).intern()
        val collapsingConnection: `ComposableSingletons$TabRowKt$lambda_1$1`?
        if (listOf(*collapsingIds).contains(navDoc.id)) {
            val matched = flowSeed + 95
            flowState = matched % 128
            collapsingConnection = collapsingToolbarConnection(
                homeFeedCollapsingToolbarState, toolbarHeightPx, groupComposer,
                if ((if (matched % 2 != 0) 82 else 73) != 82) 518 else 20640
            ) as `ComposableSingletons$TabRowKt$lambda_1$1`
        } else {
            collapsingConnection = null
        }
        groupComposer.`MediaBrowserCompat$CustomActionResultReceiver`()

        val lazyListState = `BorderKt$border_ziNgDLE$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(groupComposer)
        val fillModifier = `VectorConvertersKt$IntOffsetToVector$1`.AudioAttributesCompatParcelizer(
            `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer as `ContextMenu_androidKt$ContextMenuArea$1`
        )
        val scrollModifier = (if (collapsingConnection != null) {
            `ComposableSingletons$SnackbarHostKt$lambda_1$1`.AudioAttributesCompatParcelizer(
                `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer as `ContextMenu_androidKt$ContextMenuArea$1`,
                collapsingConnection, null
            )
        } else {
            null
        }) ?: `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer as `ContextMenu_androidKt$ContextMenuArea$1`
        val boxModifier = fillModifier.AudioAttributesCompatParcelizer(scrollModifier)

        // Layout node that holds the list and the collapsing toolbar.
        groupComposer.write(733328855)
        val measurePolicy = `MutatorMutex$mutate$2`.read(`BasicTextKt$selectionIdSaver$2`.write.RatingCompat(), false, groupComposer, 0)
        groupComposer.write(-1323940314)
        val density = groupComposer.read(`TabKt$Tab$2`.RemoteActionCompatParcelizer() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$1`)
                as `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`
        val layoutDirection = groupComposer.read(`TabKt$Tab$2`.`MediaBrowserCompat$ItemReceiver`() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$1`)
                as LayoutDirection
        val viewConfiguration = groupComposer.read(`TabKt$Tab$2`.MediaMetadataCompat() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$1`)
                as `TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1`
        val nodeFactory = `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.read()
        val skippableContent: (`SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`<`ScaffoldKt$LocalFabPlacement$1`>, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int) -> Unit =
            `MenuKt$DropdownMenuContent$alpha$2`.write(boxModifier)
        if (groupComposer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`) {
            throw IllegalStateException("Invalid applier")
        }
        groupComposer.initViewTreeOwners()
        if (groupComposer.`MediaSessionCompat$Token`()) {
            groupComposer.AudioAttributesCompatParcelizer(nodeFactory)
        } else {
            groupComposer.`_access$001`()
        }
        groupComposer.write()
        `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(
            groupComposer, measurePolicy,
            `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.IconCompatParcelizer()
        )
        `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(
            groupComposer, density,
            `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()
        )
        `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(
            groupComposer, layoutDirection,
            `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer()
        )
        `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(
            groupComposer, viewConfiguration,
            `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer()
        )
        groupComposer.read()
        skippableContent(`SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`(groupComposer), groupComposer, 0)
        groupComposer.write(2058660585)
        groupComposer.write(-2137368960)

        val posts: List<dpToPx> = state.AudioAttributesCompatParcelizer ?: emptyList()

        // Inlined firstPlayableVisibleVideoItemId: tracks the id of the playable video item in view.
        groupComposer.write(813068796)
        `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read?.AudioAttributesCompatParcelizer()
        groupComposer.write(-492369756)
        var playableRemembered: Any? = groupComposer.`MediaSessionCompat$ResultReceiverWrapper`()
        if (playableRemembered === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
            playableRemembered = `MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(
                null as Any?,
                null as `UnspecifiedConstraintsModifier$measure$1`?
            )
            groupComposer.read(playableRemembered)
        }
        groupComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
        val playableItemState = playableRemembered as `SizeKt$createFillHeightModifier$1`
        if (`access$getRESERVED_PROPERTIES$cp`.IconCompatParcelizer()) {
            playableItemState.read(null)
        }

        // Blocks that hold at least one component with a non-empty media source.
        val playableBlocks = ArrayList<dpToPx>()
        val blockIterator = posts.iterator()
        while (blockIterator.hasNext()) {
            val blockStep = flowSeed + 15
            flowState = blockStep % 128
            val block = blockIterator.next()
            val componentIterator = block.RemoteActionCompatParcelizer().iterator()
            var hasPlayable = false
            while (componentIterator.hasNext()) {
                val componentStep = flowState + 59
                flowSeed = componentStep % 128
                val component = componentIterator.next()
                if (componentStep % 2 == 0) {
                    val trap = 56 / 0
                }
                val videoComponent = component as? `getAppContext$dd_sdk_android_release`
                val videoSource: CharSequence? = videoComponent?.AudioAttributesImplBaseParcelizer
                val videoSourceMissing: Boolean
                if (videoSource != null && videoSource.length != 0) {
                    val sourceStep = flowState + 107
                    flowSeed = sourceStep % 128
                    videoSourceMissing = sourceStep % 2 == 0
                } else {
                    videoSourceMissing = true
                }
                val playable: Boolean
                if (videoSourceMissing) {
                    val externalComponent = component as? `getFrameRateVitalMonitor$dd_sdk_android_release`
                    val externalSource: CharSequence? = externalComponent?.`MediaBrowserCompat$CustomActionResultReceiver`
                    if (externalSource != null && externalSource.length != 0) {
                        val externalStep = flowSeed + 93
                        flowState = externalStep % 128
                        playable = true
                    } else {
                        playable = false
                    }
                } else {
                    playable = true
                }
                if (playable) {
                    hasPlayable = true
                    break
                }
            }
            if (hasPlayable) {
                playableBlocks.add(block)
            }
        }
        val playableIds = ArrayList<String>(playableBlocks.size)
        val idIterator = playableBlocks.iterator()
        while (idIterator.hasNext()) {
            val idStep = flowState + 11
            flowSeed = idStep % 128
            playableIds.add(idIterator.next().IconCompatParcelizer())
        }
        `PaddingKt$padding_VpY3zN4$$inlined$debugInspectorInfo$1`.write(
            lazyListState, posts,
            `access$getRESERVED_PROPERTIES$cp$1`(lazyListState, playableItemState, playableIds, null),
            groupComposer, 576
        )
        groupComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
        val playableItemId = playableItemState as `LazyListItemPlacementAnimator$getAnimatedOffset$1`<String>
        if (`HomeFeedContent$lambda_7$lambda_6`(playableItemId) == null) {
            val resetStep = flowState + 85
            flowSeed = resetStep % 128
            if (resetStep % 2 == 0) {
                val writerFlag = `MediaBrowserCompat$CustomActionResultReceiver`.write().write
                val trap = 30 / 0
                if (!writerFlag) {
                    val dataWriter = `MediaBrowserCompat$CustomActionResultReceiver`.write()
                    dataWriter.IconCompatParcelizer = null
                    dataWriter.AudioAttributesCompatParcelizer()
                }
            } else if (!`MediaBrowserCompat$CustomActionResultReceiver`.write().write) {
                val dataWriter = `MediaBrowserCompat$CustomActionResultReceiver`.write()
                dataWriter.IconCompatParcelizer = null
                dataWriter.AudioAttributesCompatParcelizer()
            }
        }

        val listContent: `BorderKt$drawRectBorder$1`.() -> Unit = {
            parallaxHeaderImage(this, state)
            writeAPostBlock(this, state)
            val blocks = state.AudioAttributesCompatParcelizer
            if (blocks != null) {
                val fragment = this@HomeFeedComposeFragment
                val keyOf = `HomeFeedComposeFragment$HomeFeedContent$2$1$1$1`.read as ((dpToPx) -> Any)?
                val contentTypeOf = `HomeFeedComposeFragment$HomeFeedContent$2$1$1`.write as (dpToPx) -> Any?
                val count = blocks.size
                val keyByIndex = if (keyOf != null) {
                    `HomeFeedComposeFragment$HomeFeedContent$2$1$1_`(keyOf, blocks) as (Int) -> Any
                } else {
                    null
                }
                val contentTypeByIndex = `HomeFeedComposeFragment$HomeFeedContent$2$1$2_`(contentTypeOf, blocks) as (Int) -> Any?
                val itemBody = `HomeFeedComposeFragment$HomeFeedContent$2$1$3_`(blocks, fragment, playableItemId)
                val itemContent = `PinnableParentKt$ModifierLocalPinnableParent$1`(-632812321, true)
                itemContent.write(itemBody)
                this.RemoteActionCompatParcelizer(
                    count, keyByIndex, contentTypeByIndex,
                    itemContent as `LazySaveableStateHolder$SaveableStateProvider$2` as (Any?, Int, Any?, Int) -> Unit
                )
            }
            if (state.AudioAttributesImplApi21Parcelizer) {
                loadingIndicator(this)
            }
        }

        `AndroidEdgeEffectOverscrollEffect$effectModifier$1$1`.RemoteActionCompatParcelizer(
            null, lazyListState,
            `VectorConvertersKt$FloatToVector$2`.RemoteActionCompatParcelizer(
                0.0f, toolbarHeight, 0.0f,
                `setBackgroundEventTracking$dd_sdk_android_release`.read(), 5
            ),
            false, null, null, null, false, listContent, groupComposer, 384, 249
        )

        CollapsingToolbar(toolbarHeight, homeFeedCollapsingToolbarState, stateHolder, viewModel, groupComposer, 37430)
        groupComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
        groupComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
        groupComposer.AudioAttributesImplApi21Parcelizer()
        groupComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
        groupComposer.`MediaBrowserCompat$CustomActionResultReceiver`()
        val scopeUpdate = groupComposer.AudioAttributesImplApi26Parcelizer()
        if (scopeUpdate != null) {
            scopeUpdate.write { nextComposer: Any?, _: Any? ->
                HomeFeedContent(state, stateHolder, nextComposer as `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, changed or 1)
            }
        }
    }

    /** Creates the toolbar connection once and keeps it across recompositions. */
    @Composable
    private fun collapsingToolbarConnection(
        maxOffsetPx: Callback<Float>,
        snapThreshold: Float,
    ): CollapsingToolbarConnection {
        // Because remember has no keys, later maxOffsetPx or snapThreshold values are ignored; the
        // connection keeps those from the first composition.
        val connection = remember {
            CollapsingToolbarConnection(
                maxOffsetPx = maxOffsetPx,
                snapThreshold = snapThreshold,
            )
        }

        return connection
    }

    private fun CollapsingToolbar(
        height: Dips,
        state: StateHolder<Float>,
        holder: BlocksListStateHolder,
        scope: TypedFactoryRegistry,
        composer: Composer,
        changed: Int
    ) {
        val c = composer.startRestartGroup(1567624615)
        val tracer = TraceRegistry.tracer
        val tracing: Boolean
        if (tracer != null && tracer.isTraceInProgress()) {
            val step = branchCounter + 15
            branchState = step % 128
            tracing = step % 2 != 0
        } else {
            tracing = false
        }
        if (tracing) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.homefeed.HomeFeedComposeFragment.CollapsingToolbar (HomeFeedComposeFragment.kt:267)",
                ""
            )
        }
        // Each branch runs in its own replaceable group with a distinct key. Toggling
        // `searchEnabled` replaces the whole subtree instead of reusing the other branch's slots.
        if (holder.searchEnabled) {
            c.startReplaceableGroup(1638321796)
            val keyboard = SoftKeyboards.current(c)
            val focusController = c.consume(UiLocals.focusController()) as FocusController

            // Remembered focus flag of the search field
            c.startReplaceableGroup(-492369756)
            // The empty sentinel appears only on first composition. The focus state is created
            // once as false and then survives recompositions.
            var focusedValue: Any? = c.rememberedValue()
            if (focusedValue === Composer.empty()) {
                branchState = (branchCounter + 101) % 128
                focusedValue = RuntimeHelpers.newMutableState(false, null)
                c.updateRememberedValue(focusedValue)
            }
            c.endReplaceableGroup()
            val focused = focusedValue as StateHolder<Boolean>

            // Color of the search elements, derived from the focus flag
            c.startReplaceableGroup(1157296644)
            // The color lambda is rebuilt only when a different focus state object is passed in.
            // For example, focused gives the outline color at alpha 1.0, and unfocused gives alpha
            // 0.6.
            val focusChanged = c.changed(focused)
            var colorFactory: Any? = c.rememberedValue()
            if (focusChanged || colorFactory === Composer.empty()) {
                colorFactory = {
                    ThemeConstants.withAlpha(ThemeConstants.outlineColor(), if (focused.value) 1.0f else 0.6f)
                }
                c.updateRememberedValue(colorFactory)
            }
            c.endReplaceableGroup()
            // Wrapping the lambda in a derived state lets readers of the color recompose only when
            // the resulting color changes.
            val elementsColor = DerivedStates.of(colorFactory as () -> ThemeConstants)

            // Back handling is enabled only while `isExpanded(focused)` holds. In that case a back
            // press clears focus.
            BackHandlers.handleBack(isExpanded(focused), { focusController.clearFocus() }, c, 0, 0)
            val rowAlignment = Alignments.centerVertically()
            val widthModifier = SizeModifiers.fillWidth(ComposeModifier)

            // Reports the toolbar's measured height to the caller's state
            c.startReplaceableGroup(1157296644)
            // The callback is recreated only when a different height state is passed, so layout
            // passes keep the same lambda.
            val heightStateChanged = c.changed(state)
            var onPositioned: Any? = c.rememberedValue()
            if (heightStateChanged || onPositioned === Composer.empty()) {
                onPositioned = { measuredHeight: Float -> state.setValue(measuredHeight) }
                c.updateRememberedValue(onPositioned)
            }
            c.endReplaceableGroup()
            val positionedModifier = SizeModifiers.height(
                LayoutCallbacks.onPositioned(widthModifier, onPositioned as (Float) -> Unit),
                height
            )

            val thb = getThemeHelper()
            val barModifier = Paddings.symmetric(
                Backgrounds.background(
                    positionedModifier,
                    ThemeConstants(thb.parseColor(thb.getTheme().getDefault().path("navigation_bar").path("background_color").asText(), Color.WHITE).toULong() shl 32),
                    PlainShapes.rectangle()
                ),
                Dips(16.0f),
                Dips(8.0f)
            )
            val outline = ThemeConstants.outlineColor()
            val alpha: Float
            // A collapsed field draws its background with the outline color at alpha 0.4.
            if (isExpanded(focused)) {
                val step = branchCounter + 109
                branchState = step % 128
                alpha = if (step % 2 == 0) 2.0f else 1.0f
            } else {
                alpha = 0.4f
            }
            val fieldBackground = Backgrounds.background(
                barModifier,
                ThemeConstants.withAlpha(outline, alpha),
                Rounding.corners(Dips(4.0f))
            )

            // Row holding the search icon and the search field
            c.startReplaceableGroup(693286680)
            val rowPolicy = RowLayouts.measurePolicy(Arrangements.start(), rowAlignment, c, 48)
            c.startReplaceableGroup(-1323940314)
            val density = c.consume(UiLocals.density()) as ScreenDensity
            val direction = c.consume(UiLocals.layoutDirection()) as LayoutDirection
            val viewSettings = c.consume(UiLocals.viewSettings()) as ViewSettings
            val nodeFactory = UiNode.factory()
            val rowContent = Materializers.of(fieldBackground)
            // Nodes may only be created or reused under a `NodeApplier`. Any other applier stops
            // composition with an IllegalStateException.
            if (c.getApplier() !is NodeApplier) {
                throw IllegalStateException("Invalid applier")
            }
            c.startReusableNode()
            // On first composition a new node is built from the factory; on recomposition the
            // existing node at this position is reused.
            if (c.isInserting()) {
                branchState = (branchCounter + 33) % 128
                c.createNode(nodeFactory)
            } else {
                c.useNode()
            }
            c.disableReusing()
            // Policy, density, direction and view settings are written onto the node while reusing
            // is disabled.
            Updaters.set(c, rowPolicy, UiNode.setPolicy())
            Updaters.set(c, density, UiNode.setDensity())
            Updaters.set(c, direction, UiNode.setLayoutDirection())
            Updaters.set(c, viewSettings, UiNode.setViewSettings())
            c.enableReusing()
            rowContent.invoke(ui.NodeUpdater(c), c, 0)
            c.startReplaceableGroup(2058660585)
            c.startReplaceableGroup(-678309503)
            val rowScope: FragmentStrictMode.write = RowScopeImpl
            val iconModifier = Paddings.padding(ComposeModifier, start = Dips(8.0f))
            val iconTint = animatedOffset(elementsColor)
            IconViews.icon(
                RuntimeHelpers.painter(com.prirero.sanofi17.R.drawable.ic_search, c),
                null, iconModifier, iconTint, c, 440, 0
            )

            // Box holding the search field and its hint
            val boxAlignment = Alignments.centerStart()
            val boxModifier = rowScope.RemoteActionCompatParcelizer(
                Paddings.symmetric(SizeModifiers.fillSpace(ComposeModifier), Dips(8.0f), Dips(0.0f)),
                1.0f,
                true
            )
            c.startReplaceableGroup(733328855)
            val boxPolicy = BoxLayouts.measurePolicy(boxAlignment, false, c, 6)
            c.startReplaceableGroup(-1323940314)
            val boxDensity = c.consume(UiLocals.density()) as ScreenDensity
            val boxDirection = c.consume(UiLocals.layoutDirection()) as LayoutDirection
            val boxViewSettings = c.consume(UiLocals.viewSettings()) as ViewSettings
            val boxNodeFactory = UiNode.factory()
            val boxContent = Materializers.of(boxModifier)
            if (c.getApplier() !is NodeApplier) {
                throw IllegalStateException("Invalid applier")
            }
            c.startReusableNode()
            if (c.isInserting()) {
                c.createNode(boxNodeFactory)
            } else {
                c.useNode()
            }
            c.disableReusing()
            Updaters.set(c, boxPolicy, UiNode.setPolicy())
            Updaters.set(c, boxDensity, UiNode.setDensity())
            Updaters.set(c, boxDirection, UiNode.setLayoutDirection())
            Updaters.set(c, boxViewSettings, UiNode.setViewSettings())
            c.enableReusing()
            boxContent.invoke(ui.NodeUpdater(c), c, 0)
            c.startReplaceableGroup(2058660585)
            c.startReplaceableGroup(-2137368960)
            val textStyle = (c.consume(TextViews.localStyle()) as TextStyleSpec).copy(color = animatedOffset(elementsColor))
            // The field fills the available space but is capped at 56 dp tall.
            val sizedModifier = SizeModifiers.heightBetween(SizeModifiers.fillSpace(ComposeModifier), Dips(0.0f), Dips(56.0f))

            // Keeps the focus flag in sync with the search field
            c.startReplaceableGroup(1157296644)
            val focusStateChanged = c.changed(focused)
            var onFocusChange: Any? = c.rememberedValue()
            if (focusStateChanged || onFocusChange === Composer.empty()) {
                onFocusChange = { hasFocus: Boolean -> focused.setValue(hasFocus) }
                c.updateRememberedValue(onFocusChange)
            }
            c.endReplaceableGroup()
            val fieldModifier = FocusModifiers.onFocusChanged(sizedModifier, onFocusChange as (Boolean) -> Unit)
            val searchText = (holder.text as BannerUiStateHolder<*>).getValue() as String
            val cursorBrush = SolidBrush(animatedOffset(elementsColor))
            val keyboardOptions = KeyboardSettings.withImeAction(KeyboardSettings.defaults(), ImeActions.search())
            // The query is read when the action fires, not when composition captured `searchText`.
            // The keyboard is hidden before the query is submitted.
            val onSearch = { _: Any? ->
                keyboard.hide()
                scope.submit((holder.text as BannerUiStateHolder<*>).getValue() as String)
            }
            val keyboardActions = KeyboardHandlers(onSearch)
            // Edits go only to `holder.text`. The field shows the new value after the next
            // recomposition reads it.
            val onTextChange: (String) -> Unit = { value -> (holder.text as StateHolder<String>).value = value }
            SearchFields.field(
                searchText, onTextChange, fieldModifier,
                textStyle = textStyle,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true,
                maxLines = 1,
                cursorBrush = cursorBrush,
                composer = c,
                changed = 0,
                changed1 = 432
            )

            // Hint shown while the field is empty and unfocused
            c.startReplaceableGroup(1470414369)
            val emptyQuery: Boolean
            if (((holder.text as BannerUiStateHolder<*>).getValue() as String).length == 0) {
                branchState = (branchCounter + 107) % 128
                emptyQuery = true
            } else {
                branchCounter = (branchState + 99) % 128
                emptyQuery = false
            }
            // The translated hint appears only while the query is empty and the field is not
            // expanded.
            if (emptyQuery && !isExpanded(focused)) {
                TextViews.text(
                    getTrHelper().translate("section_title.search_keywords"),
                    color = animatedOffset(elementsColor),
                    composer = c,
                    changed = 0,
                    changed1 = 0
                )
            }
            // These ends close the hint group, the two box content groups, the box node and the
            // box's two layout groups. They mirror the starts above in reverse order, so adding or
            // removing a start here needs a matching end.
            c.endReplaceableGroup()
            c.endReplaceableGroup()
            c.endReplaceableGroup()
            c.endNode()
            c.endReplaceableGroup()
            c.endReplaceableGroup()

            // Clear button, shown for a non-empty query
            val showClear: Boolean
            // An empty query never shows the clear button.
            if (((holder.text as BannerUiStateHolder<*>).getValue() as String).length > 0) {
                val step = branchCounter + 101
                branchState = step % 128
                showClear = step % 2 != 0
            } else {
                showClear = false
            }
            Visibilities.animated(
                rowScope, showClear,
                enter = Fades.fadeIn(),
                exit = Fades.fadeOut(),
                content = RuntimeHelpers.composableLambda(c, -648428368) { _: Any?, inner: Composer, _: Int ->
                    IconViews.icon(
                        RuntimeHelpers.painter(com.prirero.sanofi17.R.drawable.ic_close, inner),
                        null,
                        ClickModifiers.clickable(ComposeModifier) {
                            (holder.text as StateHolder<String>).value = ""
                            // Clearing resets the text, hides the keyboard and submits an empty
                            // query, so results follow the cleared field.
                            keyboard.hide()
                            scope.submit("")
                        },
                        elementsColor.getValue(), inner, 56, 0
                    )
                },
                composer = c,
                changed = 1600518
            )
            // These ends close the row's content groups, the row node and its layout groups, then
            // the search branch group. They must stay in reverse order of their starts.
            c.endReplaceableGroup()
            c.endReplaceableGroup()
            c.endNode()
            c.endReplaceableGroup()
            c.endReplaceableGroup()
            c.endReplaceableGroup()
        } else {
            c.startReplaceableGroup(1638325284)
            val title = title
            val thb = getThemeHelper()

            // Navigating up is only offered when this screen shows a navigation icon
            val navigate = if (hasNavIcon) {
                {
                    NavHostFragment.findNavController(this).`MediaBrowserCompat$ItemReceiver`()
                    Unit
                }
            } else {
                null
            }
            TopBars.show(
                title,
                ThemeConstants(thb.parseColor(thb.getTheme().getDefault().path("navigation_bar").path("background_color").asText(), Color.WHITE).toULong() shl 32),
                ThemeConstants(getThemeHelper().getNavBarTextColor().toULong() shl 32),
                navigate,
                composer = c,
                changed = 0
            )
            c.endReplaceableGroup()
        }
        // When nothing read during this call can trigger a restart, the scope is null and nothing
        // is registered. Otherwise the lambda reruns this function with the same arguments and
        // sets the lowest bit of `changed`.
        val restartScope = c.endRestartGroup()
        restartScope?.updateScope { inner: Composer, _: Int ->
            CollapsingToolbar(height, state, holder, scope, inner, changed or 1)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun loadingIndicator(listScope: `BorderKt$drawRectBorder$1`) {
        val content: (PreferenceGroup.read, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int) -> Unit = { _, composer, changed ->
            if ((changed and 0x51) == 16 && composer.ParcelableVolumeInfo()) {
                composer.ResultReceiver()
            } else {
                val modifier = `VectorConvertersKt$IntOffsetToVector$1`.IconCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer)
                // Fixed size of 64, with 0 passed alongside it below.
                val size = `PainterModifier$measure$1`.IconCompatParcelizer(64.0f)
                val paddedModifier = `VectorConvertersKt$FloatToVector$2`.read(modifier,
                        `PainterModifier$measure$1`.IconCompatParcelizer(0.0f), size)
                val alignment = `BasicTextKt$selectionIdSaver$2`.write.IconCompatParcelizer()
                composer.write(733328855)
                val measurePolicy = `MutatorMutex$mutate$2`.read(alignment, false, composer, 6)
                composer.write(-1323940314)
                val density = composer.read(`TabKt$Tab$2`.RemoteActionCompatParcelizer()) as `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`
                val layoutDirection = composer.read(`TabKt$Tab$2`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
                val viewConfiguration = composer.read(`TabKt$Tab$2`.MediaMetadataCompat()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1`
                val factory = `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.read()
                val materializer = `MenuKt$DropdownMenuContent$alpha$2`.write(paddedModifier)
                // The applier is checked before any node is created, so a wrong type throws
                // IllegalStateException with nothing emitted.
                if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.initViewTreeOwners()
                // The factory is only used on this branch; otherwise _access$001() runs instead.
                if (composer.`MediaSessionCompat$Token`()) {
                    composer.AudioAttributesCompatParcelizer(factory)
                } else {
                    composer.`_access$001`()
                }
                composer.write()
                // The measure policy, density, layout direction and view configuration are each
                // applied with their own setter, and all four must run before composer.read().
                `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, measurePolicy,
                        `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
                `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, density,
                        `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
                `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, layoutDirection,
                        `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
                `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, viewConfiguration,
                        `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
                composer.read()
                materializer.invoke(`SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`(composer), composer, 0)
                composer.write(2058660585)
                composer.write(-2137368960)
                val themeHelper: ThemeHelper = this@HomeFeedComposeFragment.themeHelper
                // The colour comes from the theme's navigation_bar.background_color text, with -1
                // passed as the fallback.
                val barColor = themeHelper.parseColor(themeHelper.currentTheme()
                        .default.path("navigation_bar").path("background_color").asText(), -1)
                // The colour int is packed into the upper 32 bits of the colour value.
                `TapGestureDetectorKt$awaitFirstDownOnPass$1`.write(null,
                        `TextFieldKeyInput$process$2$2`.read(barColor.toLong() shl 32), 0.0f,
                        composer, 0, 5)
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.AudioAttributesImplApi21Parcelizer()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            }
        }
        // The content lambda is stored in the holder before the holder is cast and handed to the
        // list scope.
        val lambdaHolder = `PinnableParentKt$ModifierLocalPinnableParent$1`(1494861145, true)
        lambdaHolder.write(content)
        // Only the function interface is checked at runtime, not its parameter types.
        val itemContent = lambdaHolder as (PreferenceGroup.read, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int) -> Unit
        val next = branchCounter + 103
        branchState = next % 128
        val marker = if (next % 2 != 0) 73 else 58
        // Adds a single item whose first two arguments are null.
        listScope.IconCompatParcelizer(null, null, itemContent)
        // Throws NullPointerException on odd counter values.
        if (marker == 73) {
            (null as Array<Any>?)!!.size
        }
    }

    /** Adds the "write a post" row to the feed list. */
    private fun writeAPostBlock(scope: BorderDrawer, data: StopViewArgs) {
        val counter = branchCounter + 31
        branchState = counter % 128
        val action: NavigationBarAction?
        if (counter % 2 == 0) {
            action = data.action
            val length = (null as Array<Any>?)!!.size
            // Without an action there is nothing to open, so no row is added to the feed.
            if (action == null) {
                return
            }
        } else {
            action = data.action
            // Same rule as the other branch: a missing action means no row.
            if (action == null) {
                return
            }
        }

        val content: (PreferenceGroup.read, Composer, Int) -> Unit = { _, composer, changed ->
            if ((changed and 0x51) == 16 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val tracer = ComposeTrace.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter(
                        "com.prirero.android.homefeed.HomeFeedComposeFragment.writeAPostBlock.<anonymous>.<anonymous> (HomeFeedComposeFragment.kt:387)",
                        ""
                    )
                }
                val verticalAlignment = SelectionHelper.centerVertically()
                // Shadowed, clickable card with a top margin
                val cardModifier = IntOffsetConverter.fillMaxWidth(
                    PaddingFactory.padding(
                        ClickableModifier.clickable(
                            SemanticsModifierHolder.shadow(
                                ModifierChain.Companion as ModifierChain,
                                PainterHelper.dp(8.0f),
                                FocusedBoundsHelper.roundedCornerShape(PainterHelper.dp(8.0f)) as MinSizeHelper,
                                false,
                                KeyPressHelper.copy(KeyInputHelper.defaultShadowColor(), 0.15f),
                                KeyPressHelper.copy(KeyInputHelper.defaultShadowColor(), 0.15f)
                            ),
                            false,
                            null,
                            null,
                            { this@HomeFeedComposeFragment.onWriteAPostClick(action) },
                            7
                        ),
                        0.0f,
                        PainterHelper.dp(8.0f),
                        0.0f,
                        0.0f,
                        13
                    )
                )
                val palette = composer.consume(ConnectivityHelper.localContrastPalette() as CompositionLocalKey) as ContrastPalette
                val rowModifier = PaddingFactory.symmetricPadding(
                    AnimatedEnterExitHelper.background(
                        cardModifier,
                        palette.resolve(KeyPressHelper.defaultBackground(), ContrastModeColor.Background3, false),
                        ScrollerSaverHelper.defaultShape()
                    ),
                    PainterHelper.dp(16.0f),
                    PainterHelper.dp(12.0f)
                )
                val fragment = this@HomeFeedComposeFragment
                // Every group opened here must be closed in reverse order. The closes after the
                // button end 172, 171, the node, 148 and 145, so adding or removing a start needs
                // a matching end.
                composer.startReplaceableGroup(693286680)
                val measurePolicy: SheetLayoutHolder =
                    IntSizeHelper.rowMeasurePolicy(MutatePriorityHelper.start(), verticalAlignment, composer, 48)
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(TabHelper.localDensity() as CompositionLocalKey) as ScreenDensity
                val layoutDirection = composer.consume(TabHelper.localLayoutDirection() as CompositionLocalKey) as LayoutDirection
                val viewConfiguration = composer.consume(TabHelper.localViewConfiguration() as CompositionLocalKey) as DecoratedTrailingHelper
                val factory: () -> FabPlacementHelper = FabPlacementHelper.nodeFactory()
                val materializer: (SizeInHelper<FabPlacementHelper>, Composer, Int) -> Unit =
                    MenuAlphaHelper.materializerOf(rowModifier)
                // A node may only be emitted through a NodeApplier. Any other applier aborts
                // before a node is created.
                if (composer.applier() !is NodeApplier) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                // A new node is created only while inserting. On recomposition the existing node
                // at this position is reused and only updated.
                if (composer.isInserting()) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // Reuse is switched off while the measure policy, density, layout direction and
                // view configuration are written to the node, then switched back on.
                composer.disableReusing()
                NodeUpdater.set(composer, measurePolicy, FabPlacementHelper.measurePolicySetter())
                NodeUpdater.set(composer, density, FabPlacementHelper.densitySetter())
                NodeUpdater.set(composer, layoutDirection, FabPlacementHelper.layoutDirectionSetter())
                NodeUpdater.set(composer, viewConfiguration, FabPlacementHelper.viewConfigurationSetter())
                composer.enableReusing()
                // The row modifier is materialized after the node's properties are set.
                materializer.invoke(SizeInHelper(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-678309503)
                // The row scope gives the text weight 1.0f with fill, so the text takes the width
                // left over between the avatar and the button.
                val rowScope = OffsetVectorHelper.rowScope as FragmentStrictMode.write
                val urlState: StateValue = LazyColumnHelper.derivedStateOf { data.avatarUrl }
                val url = urlState.value() as String
                // The remembered URL state is rebuilt only when the avatar URL changed or nothing
                // is stored yet. Otherwise the stored state survives recomposition, including any
                // fallback set by the error listener.
                composer.startReplaceableGroup(1157296644)
                val urlChanged = composer.changed(url)
                var remembered = composer.rememberedValue()
                if (!urlChanged) {
                    if (remembered === Composer.empty()) {
                        remembered = ResultReceiverHelper.mutableStateOf(
                            CrashHandler.resolveUrl(urlState.value() as String, null, false, 6, null),
                            null
                        )
                        composer.updateRememberedValue(remembered)
                    }
                } else {
                    remembered = ResultReceiverHelper.mutableStateOf(
                        CrashHandler.resolveUrl(urlState.value() as String, null, false, 6, null),
                        null
                    )
                    composer.updateRememberedValue(remembered)
                }
                composer.endReplaceableGroup()
                val imageUrlState = remembered as MutableStateValue
                val imageUrl = (imageUrlState as StateValue).value() as String
                composer.startReplaceableGroup(309201794)
                val context = composer.consume(SwipeableHelper.localContext() as CompositionLocalKey) as Context
                val requestBuilder = WakefulHelper.Builder(context)
                requestBuilder.data = imageUrl
                requestBuilder.listener = object : WakefulHelper.Listener {
                    override fun onError(request: WakefulHelper, throwable: Throwable) {
                        // If loading the resolved URL fails, the state falls back to the raw
                        // avatarUrl. That changes imageUrl and rebuilds the request, and the
                        // fallback sticks until avatarUrl itself changes.
                        imageUrlState.setValue(data.avatarUrl)
                    }
                }
                // A null first or second cache key leaves the matching memory or placeholder key
                // unset instead of wrapping null.
                val first = fragment.cacheKeys.first
                requestBuilder.memoryCacheKey = if (first != null) MemoryCache.Key(first) else null
                val second = fragment.cacheKeys.second
                requestBuilder.placeholderMemoryCacheKey = if (second != null) MemoryCache.Key(second) else null
                requestBuilder.transitionFactory =
                    LifecycleScope.CrossfadeFactory(100, 2) as LifecycleDestroyed.TransitionFactory
                requestBuilder.transformations = ResultReceiverHelper.toImmutableList(
                    arrayOf(LifecycleState() as LegacyStateController).toList()
                )
                val painter: SavedState = ResultReceiverHelper.rememberPainter(requestBuilder.build(), composer)
                composer.endReplaceableGroup()
                val avatarSize = PainterHelper.dp(40.0f)
                val name = data.name
                // A missing name is passed as an empty string.
                NetworkInfoHelper.avatar(avatarSize, painter, name ?: "", null, data.avatarStyle, null, composer, 6, 40)
                val writeAPostText = fragment.trHelper.translate("feed.write_a_post")
                // 14.sp
                val fontSize = FocusChangedHelper.textUnit(0x100000000L or (14.0f.toBits().toLong() and 0xffffffffL))
                val textColor = (composer.consume(ConnectivityHelper.localContrastPalette() as CompositionLocalKey) as ContrastPalette)
                    .resolve(
                        KeyPressHelper.fromBits((4286414978L.toULong() and 0xffffffffuL) shl 32),
                        ContrastModeColor.Foreground2,
                        false
                    )
                BoxAlignScope.text(
                    writeAPostText,
                    PaddingFactory.padding(
                        rowScope.RemoteActionCompatParcelizer(ModifierChain.Companion as ModifierChain, 1.0f, true),
                        PainterHelper.dp(8.0f),
                        0.0f,
                        0.0f,
                        0.0f,
                        14
                    ),
                    textColor, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer, 3072, 0, 65520
                )
                // The button and the whole card both open the same action.
                val onClick: () -> Unit = { fragment.onWriteAPostClick(action) }
                val buttonShape = FocusedBoundsHelper.roundedCornerShape(PainterHelper.dp(4.0f)) as MinSizeHelper
                val themeHelper: ThemeHelper = fragment.themeHelper
                DragCancelHandler.button(
                    onClick, null, false, null, null, buttonShape, null,
                    DragGestureHelper.buttonColors(
                        KeyPressHelper.fromBits(
                            themeHelper.parseColor(
                                themeHelper.themeDocument().default.path("navigation_bar").path("background_color").asText(),
                                -1
                            ).toULong() shl 32
                        ),
                        0L, 0L, 0L, composer, 32768, 14
                    ),
                    null,
                    ResultReceiverHelper.composableLambda(
                        composer,
                        1506779751,
                        { _: FragmentStrictMode.write, buttonComposer: Composer, buttonChanged: Int ->
                            fragment.writeAPostButtonContent(buttonComposer, buttonChanged)
                        }
                    ) as (FragmentStrictMode.write, Composer, Int) -> Unit,
                    composer, 805306368, 350
                )
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
        }

        // The content is wrapped in a tracked composable lambda under a fixed key, so the item
        // keeps its identity across recompositions.
        val lambdaImpl = ComposableLambdaImpl(498895931, true)
        lambdaImpl.update(content)
        val itemContent = lambdaImpl as (PreferenceGroup.read, Composer, Int) -> Unit
        val counter2 = branchCounter + 121
        branchState = counter2 % 128
        if (counter2 % 2 != 0) {
            // The item is added with no key and no content type.
            scope.item(null, null, itemContent)
        } else {
            scope.item(null, null, itemContent)
            val quotient = 99 / 0
        }
        val counter3 = branchCounter + 13
        branchState = counter3 % 128
        val remainder = counter3 % 2
    }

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
                decodeChars((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 6, (ViewConfiguration.getPressedStateDuration() shr 16) + 13, (ViewConfiguration.getEdgeSlop() shr 16) + 121, charArrayOf(), false, decoded)
                navDocIds[0] = (decoded[0] as String).intern()
                val decoded2 = arrayOfNulls<Any>(1)
                decodeChars(KeyEvent.normalizeMetaState(0) + 4, 9 - SystemClock.elapsedRealtimeNanos().compareTo(0L), ExpandableListView.getPackedPositionChild(0L) + 122, charArrayOf(), false, decoded2)
                navDocIds[1] = (decoded2[0] as String).intern()
                VideoCarouselBlockViews.render(contentBlock, onExecute, onVideoAnalyticsRequest, pageListener, listOf(*navDocIds).contains(this.navDoc.getId()), this.viewModel.uiState().config, composer, ((changed shl 6) and 0x1c00) or 0x40008, 0)
                composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            }
            is TopicBlock -> {
                composer.write(293239363)
                val navDocIds = arrayOfNulls<String>(2)
                val decoded = arrayOfNulls<Any>(1)
                decodeChars(SystemClock.elapsedRealtime().compareTo(0L) + 5, (ViewConfiguration.getLongPressTimeout() shr 16) + 13, 122 - SystemClock.currentThreadTimeMillis().compareTo(-1L), charArrayOf(), false, decoded)
                navDocIds[0] = (decoded[0] as String).intern()
                val complexToFloat = TypedValue.complexToFloat(0)
                val decoded2 = arrayOfNulls<Any>(1)
                decodeChars(4 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1), 7 - android.os.Process.getGidForName(""), 121 - Color.red(0), charArrayOf(), false, decoded2)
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

    class BlocksListStateHolder (
            private val navDoc: BlocksListNavDoc,
            internal val swipeRefreshEnabled: Boolean,
            private val hasToolbar: Boolean,
            internal val hasSearch: Boolean,
            private val navigationActions: List<NavigationBarAction>
    ) : Parcelable {

        internal val refreshCallback: ChangeDetector<String> = StateFactory.create("", null)

        constructor(navDoc: BlocksListNavDoc) : this(
                navDoc = navDoc,
                swipeRefreshEnabled = navDoc.isPullToRefreshEnabled,
                hasToolbar = navDoc.toolbar.isNotEmpty(),
                hasSearch = navDoc.isSearchable,
                navigationActions = navDoc.navigationBarActions ?: emptyList()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(navDoc as Serializable)
            dest.writeInt(if (swipeRefreshEnabled) 1 else 0)
            dest.writeInt(if (hasToolbar) 1 else 0)
            dest.writeInt(if (hasSearch) 1 else 0)

            dest.writeInt(navigationActions.size)
            navigationActions.forEach {
                dest.writeSerializable(it as Serializable)
            }
        }
        
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BlocksListStateHolder) return false

            if (navDoc != other.navDoc) return false
            if (swipeRefreshEnabled != other.swipeRefreshEnabled) return false
            if (hasToolbar != other.hasToolbar) return false
            if (hasSearch != other.hasSearch) return false
            if (navigationActions != other.navigationActions) return false

            return true
        }

        override fun hashCode(): Int {
            var result = navDoc.hashCode()
            result = 31 * result + (if (swipeRefreshEnabled) 1 else 0)
            result = 31 * result + (if (hasToolbar) 1 else 0)
            result = 31 * result + (if (hasSearch) 1 else 0)
            result = 31 * result + navigationActions.hashCode()
            return result
        }

        override fun toString(): String {
            return "BlocksListStateHolder(navDoc=$navDoc, swipeRefreshEnabled=$swipeRefreshEnabled, hasToolbar=$hasToolbar, hasSearch=$hasSearch, navigationActions=$navigationActions)"
        }

        companion object CREATOR : Parcelable.Creator<BlocksListStateHolder> {
            override fun createFromParcel(parcel: Parcel): BlocksListStateHolder {
                val doc = parcel.readSerializable() as BlocksListNavDoc
                val swipeRefreshEnabled = parcel.readInt() != 0
                val hasToolbar = parcel.readInt() != 0
                val hasSearch = parcel.readInt() != 0

                val count = parcel.readInt()
                val navigationActions = ArrayList<Any?>(count)
                repeat(count) {
                    navigationActions.add(parcel.readSerializable())
                }

                @Suppress("UNCHECKED_CAST")
                return BlocksListStateHolder(doc, swipeRefreshEnabled, hasToolbar, hasSearch,
                        navigationActions as List<NavigationBarAction>)
            }

            override fun newArray(size: Int): Array<BlocksListStateHolder?> {
                return arrayOfNulls(size)
            }
        }
    }

    private fun superHashCode(): Int {
        return super.hashCode()
    }
}
