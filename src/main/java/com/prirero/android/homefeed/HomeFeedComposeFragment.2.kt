package com.prirero.android.homefeed

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.BlocksListNavDoc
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

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    companion object Marker {
        // Counters stepped by the parity checks spread through this class.
        private var flowKey = 0

        @JvmField
        internal var flowState = 0

        @JvmField
        internal var flowSeed = 0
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
        write(firstLength, firstOffset, firstKey, firstChars, false, firstResult)
        collapsingIds[0] = (firstResult[0] as String).intern()
        val secondLength = (ViewConfiguration.getFadingEdgeLength() shr 16) + 4
        val secondOffset = KeyEvent.keyCodeFromString("") + 8
        val secondKey = 121 - Color.red(0)
        val secondChars = charArrayOf()
        val secondResult = arrayOfNulls<Any>(1)
        write(secondLength, secondOffset, secondKey, secondChars, false, secondResult)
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
            parallaxHeaderImage(state)
            writeAPostBlock(state)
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
                loadingIndicator()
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

        CollapsingToolbar_Kz89ssw(toolbarHeight, homeFeedCollapsingToolbarState, stateHolder, viewModel, groupComposer, 37430)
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
}
