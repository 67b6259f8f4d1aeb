package com.prirero.android.homefeed

import androidx.compose.ui.unit.LayoutDirection
import androidx.preference.PreferenceGroup
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.BlocksListNavDoc
import o.`BasicTextKt$selectionIdSaver$2`
import o.`BorderKt$drawRectBorder$1`
import o.`ContextMenu_androidKt$ContextMenuArea$1`
import o.`IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`
import o.`LazyListItemPlacementAnimator$getAnimatedOffset$1`
import o.`LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`
import o.`MenuKt$DropdownMenuContent$alpha$2`
import o.`MutatorMutex$mutate$2`
import o.`PainterModifier$measure$1`
import o.`PinnableParentKt$ModifierLocalPinnableParent$1`
import o.`ScaffoldKt$LocalFabPlacement$1`
import o.`SizeKt$createFillHeightModifier$1`
import o.`SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`
import o.`TabKt$Tab$2`
import o.`TapGestureDetectorKt$awaitFirstDownOnPass$1`
import o.`TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1`
import o.`TextFieldKeyInput$process$2$2`
import o.`VectorConvertersKt$FloatToVector$2`
import o.`VectorConvertersKt$IntOffsetToVector$1`
import o.`ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    companion object {
        private var branchSeed: Int = 0

        @JvmField
        internal var branchState: Int = 0

        @JvmField
        internal var branchCounter: Int = 0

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

}
