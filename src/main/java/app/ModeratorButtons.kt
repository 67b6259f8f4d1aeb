/*
 * Emits one container per ModeratorGroup through a composer, with one ModeratorButton per item,
 * and each button shows an image derived from the moderator's title plus its label and passes
 * clicks to a callback. Both functions follow the same sequence: open keyed groups, read three
 * values from the composer, check the applier, start a node and set four values on it, run the
 * content, emit the children, close in reverse order, and register a block that calls the function
 * again. ModeratorRow hands a shared row scope and a shifted changed mask to each button. The
 * class itself only holds a strategy field.
 */
package app

import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import com.prirero.android.models.AppScriptInfo
import java.util.Collections
import kotlin.jvm.internal.Intrinsics
import o.`AnimatedVisibilityKt$AnimatedEnterExitImpl$2`
import o.`AnimatedVisibilityKt$AnimatedVisibility$5`
import o.`BasicTextKt$selectionIdSaver$2`
import o.`BoxScopeInstance$align$$inlined$debugInspectorInfo$1`
import o.`ContextMenu_androidKt$ContextMenuArea$1`
import o.`CrossfadeKt$Crossfade$4$1$1$1`
import o.`IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`
import o.`IntrinsicMeasureBlocks$VerticalMinHeight$1`
import o.`LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`
import o.`MediaBrowserCompat$CustomActionResultReceiver`
import o.`MenuKt$DropdownMenuContent$alpha$2`
import o.MutatePriority
import o.NdkCrashHandler
import o.`PainterModifier$measure$1`
import o.`ScaffoldKt$LocalFabPlacement$1`
import o.`SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`
import o.`TabKt$Tab$2`
import o.`TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1`
import o.`TextFieldKeyInput$process$2$2`
import o.`TextFieldScrollerPosition$Companion$Saver$2`
import o.`TextFieldSelectionManager_androidKt$textFieldMagnifier$1`
import o.`VectorConvertersKt$FloatToVector$2`
import o.`VectorConvertersKt$IntOffsetToVector$1`
import o.`VectorConvertersKt$IntOffsetToVector$2`
import o.`VectorConvertersKt$IntSizeToVector$2`
import o.`ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`
import o.`setViewTrackingStrategy$dd_sdk_android_release`

/**
 * Holds the given strategy as a public Java field; the companion's functions are static and never
 * read an instance.
 */
public class ModeratorButtons(strategy: `setViewTrackingStrategy$dd_sdk_android_release`) : Runnable {
    @JvmField
    public val strategy: `setViewTrackingStrategy$dd_sdk_android_release`
    
    init {
        this.strategy = strategy
    }
    
    public companion object {
        
        /**
         * Emits one container for the group and then one ModeratorButton per entry of group.items,
         * in list order; an empty list still emits the container with no children. The callback is
         * passed unchanged to every button.
         */
        @JvmStatic
        public fun ModeratorRow(group: ModeratorGroup, onModeratorClick: (String, AppScriptInfo?) -> Unit, parentComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, changed: Int) {
            // Every later call in this function, including the final registration, uses the
            // composer returned here and not parentComposer.
            val composer = parentComposer.IconCompatParcelizer(804850667)
            val tracer = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
            if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.composables.ModeratorRow (ModeratorButton.kt:20)", "")
            }
            // Built from values that take no composer argument, so it is ready before any group is
            // opened; only the third of the four float slots is non-zero.
            val modifier = `VectorConvertersKt$FloatToVector$2`.RemoteActionCompatParcelizer(
                `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
                0.0f, `PainterModifier$measure$1`.IconCompatParcelizer(16.0f), 0.0f, 0.0f, 13)
            // This is the first of four keyed write calls before the content; each has a matching
            // no-argument close after the item loop, so adding or removing one here needs the
            // matching change there.
            composer.write(693286680)
            // The measure policy is computed before the node exists so that it can be set on the
            // node below.
            val measurePolicy = `VectorConvertersKt$IntSizeToVector$2`.write(
                MutatePriority.read(),
                `BasicTextKt$selectionIdSaver$2`.write.MediaMetadataCompat(),
                composer,
                0)
            composer.write(-1323940314)
            // These reads come before the node is created because their results are set on it
            // below; each cast throws ClassCastException if the composer returns another type.
            val density = composer.read(`TabKt$Tab$2`.RemoteActionCompatParcelizer()) as `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`
            val layoutDirection = composer.read(`TabKt$Tab$2`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
            val viewConfiguration = composer.read(`TabKt$Tab$2`.MediaMetadataCompat()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1`
            val nodeFactory = `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.read()
            val content = `MenuKt$DropdownMenuContent$alpha$2`.write(modifier)
            // Only a composer whose applier is an IntrinsicMeasureBlocks$HorizontalMinWidth$1$2 is
            // accepted, and any other type throws IllegalStateException before a node is started.
            if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`) {
                throw IllegalStateException("Invalid applier")
            }
            composer.initViewTreeOwners()
            // Only the true branch builds a node from nodeFactory; the false branch calls
            // `_access$001`() without the factory.
            if (composer.`MediaSessionCompat$Token`()) {
                composer.AudioAttributesCompatParcelizer(nodeFactory)
            } else {
                composer.`_access$001`()
            }
            composer.write()
            Intrinsics.checkNotNullParameter(composer, "")
            // Sets the measure policy, density, layout direction and view configuration, each with
            // its own setter from the same object that supplied nodeFactory; these calls must come
            // after the node branch above.
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, measurePolicy,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, density,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, layoutDirection,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, viewConfiguration,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
            composer.read()
            Intrinsics.checkNotNullParameter(composer, "")
            // The content built from the modifier runs only after the node and its four values are
            // in place, with a scope that wraps this composer.
            content.invoke(`SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`(composer), composer, 0)
            composer.write(2058660585)
            composer.write(-678309503)
            // One scope value is shared by every button; if its runtime type differs, the cast
            // throws ClassCastException before any button is emitted.
            val rowScope: FragmentStrictMode.write = `VectorConvertersKt$IntOffsetToVector$2`.IconCompatParcelizer as FragmentStrictMode.write
            for (moderator in group.items) {
                // The mask moves bits 4–6 of changed into bits 10–12 and sets bits 1, 2 and 9; for
                // example, changed = 0x30 gives 0xC00 & 0x1C00 = 0xC00, then 0xC00 | 0x206 =
                // 0xE06.
                ModeratorButton(rowScope, group.title, moderator, onModeratorClick, composer, changed shl 6 and 0x1c00 or 0x206)
            }
            // Closes innermost first: two closes for the two keyed writes made just before the
            // content, AudioAttributesImplApi21Parcelizer for the node, then two for the first two
            // keyed writes.
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.AudioAttributesImplApi21Parcelizer()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            // If the composer returns a scope, the block registered on it calls ModeratorRow again
            // with the same group and callback, a fresh composer, and changed with bit 0 set; if
            // it returns null, nothing is registered.
            val scope = composer.AudioAttributesImplApi26Parcelizer()
            if (scope != null) {
                scope.write { nextComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, _: Int ->
                    ModeratorRow(group, onModeratorClick, nextComposer, changed or 1)
                }
            }
        }
        
        /**
         * Emits one container whose modifier carries the click lambda, holding an image and a text
         * label for one moderator. The changed argument is only forwarded to the restart block.
         */
        @JvmStatic
        public fun ModeratorButton(rowScope: FragmentStrictMode.write, title: String, moderator: Moderator, onModeratorClick: (String, AppScriptInfo?) -> Unit, parentComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, changed: Int) {
            // Uses its own fixed key, and every call below uses the composer returned here.
            val composer = parentComposer.IconCompatParcelizer(1088938822)
            val tracer = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
            if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.composables.ModeratorButtonComposable (ModeratorButton.kt:33)", "")
            }
            val verticalAlignment = `BasicTextKt$selectionIdSaver$2`.write.AudioAttributesImplBaseParcelizer()
            val horizontalArrangement = MutatePriority.RemoteActionCompatParcelizer()
            // The lambda captures title and moderator, so a click reports the group title passed
            // into this function, not moderator.title, together with moderator.scriptInfo, which
            // may be null.
            val clickableModifier = `AnimatedVisibilityKt$AnimatedVisibility$5`.write(
                `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
                false, null, null, { onModeratorClick(title, moderator.scriptInfo) }, 7)
            // 0xFFF2F2F2 behind highlighted moderators
            val backgroundColor: Long
            // Highlighted moderators get a fixed color; all others get the value from
            // `TextFieldKeyInput$process$2$2`.`MediaBrowserCompat$CustomActionResultReceiver`().
            if (moderator.highlighted) {
                // The 32-bit value is masked to its low 32 bits and shifted into the upper half of
                // the Long before conversion, so 0xFFF2F2F2 becomes 0xFFF2F2F2_00000000.
                backgroundColor = `TextFieldKeyInput$process$2$2`.read((4294111986L and 0xffffffffL) shl 32)
            } else {
                backgroundColor = `TextFieldKeyInput$process$2$2`.`MediaBrowserCompat$CustomActionResultReceiver`()
            }
            // Nesting, innermost first: the click modifier, then the background with the chosen
            // color and the value from `TextFieldScrollerPosition$Companion$Saver$2`.read(), then
            // the 8.0f wrapper, and last the row scope call with 1.0f and true. Reordering the
            // nesting changes the order in which they are combined.
            val rowModifier = rowScope.RemoteActionCompatParcelizer(
                `VectorConvertersKt$FloatToVector$2`.IconCompatParcelizer(
                    `AnimatedVisibilityKt$AnimatedEnterExitImpl$2`.write(clickableModifier, backgroundColor, `TextFieldScrollerPosition$Companion$Saver$2`.read()),
                    `PainterModifier$measure$1`.IconCompatParcelizer(8.0f)),
                1.0f, true)
            composer.write(693286680)
            // The arrangement must be a MutatePriority.write or the cast throws; unlike
            // ModeratorRow, this passes this function's own arrangement and alignment.
            val measurePolicy = `VectorConvertersKt$IntSizeToVector$2`.write(horizontalArrangement as MutatePriority.write,
                verticalAlignment, composer, 54)
            composer.write(-1323940314)
            val density = composer.read(`TabKt$Tab$2`.RemoteActionCompatParcelizer()) as `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`
            val layoutDirection = composer.read(`TabKt$Tab$2`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
            val viewConfiguration = composer.read(`TabKt$Tab$2`.MediaMetadataCompat()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1`
            val nodeFactory = `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.read()
            val content = `MenuKt$DropdownMenuContent$alpha$2`.write(rowModifier)
            // Same applier check, node branch and four setters as in ModeratorRow, applied to this
            // button's own node.
            if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`) {
                throw IllegalStateException("Invalid applier")
            }
            composer.initViewTreeOwners()
            if (composer.`MediaSessionCompat$Token`()) {
                composer.AudioAttributesCompatParcelizer(nodeFactory)
            } else {
                composer.`_access$001`()
            }
            composer.write()
            Intrinsics.checkNotNullParameter(composer, "")
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, measurePolicy,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, density,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, layoutDirection,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, viewConfiguration,
                `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
            composer.read()
            Intrinsics.checkNotNullParameter(composer, "")
            content.invoke(`SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`(composer), composer, 0)
            composer.write(2058660585)
            composer.write(-678309503)
            // The image source comes from moderator.title with fixed extra arguments, so two
            // moderators with the same title get the same image.
            val imageSource: String = NdkCrashHandler.AudioAttributesCompatParcelizer(moderator.title, null, false, 6, null)
            // This keyed group encloses only the painter lookup and is closed by the call right
            // after it.
            composer.write(1998134191)
            val painter = `MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(imageSource, composer)
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            // The painter must be a `TextFieldSelectionManager_androidKt$textFieldMagnifier$1` or
            // the cast throws; the image gets its own modifier built from 16.0f, separate from the
            // row modifier.
            `CrossfadeKt$Crossfade$4$1$1$1`.RemoteActionCompatParcelizer(painter as `TextFieldSelectionManager_androidKt$textFieldMagnifier$1`,
                null,
                `VectorConvertersKt$IntOffsetToVector$1`.AudioAttributesCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
                    `PainterModifier$measure$1`.IconCompatParcelizer(16.0f)),
                null, null, 0.0f, null, composer, 432, 120)
            val label = moderator.label
            // A null label becomes an empty string, so the text call always runs, even for
            // moderators without a label.
            `BoxScopeInstance$align$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(label ?: "",
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0, 65534)
            // Same closing order as in ModeratorRow: two keyed closes, the node close, then two
            // more.
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.AudioAttributesImplApi21Parcelizer()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            // The restart block keeps the same row scope, title, moderator and callback, and sets
            // bit 0 of changed.
            val scope = composer.AudioAttributesImplApi26Parcelizer()
            if (scope != null) {
                scope.write { nextComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, _: Int ->
                    ModeratorButton(rowScope, title, moderator, onModeratorClick, nextComposer, changed or 1)
                }
            }
        }
    }
    
    public override fun run() {
        Collections.emptyList<Any>()
    }
}
