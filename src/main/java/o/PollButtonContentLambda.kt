/*
 * Emits one poll option through the composer, using only the composer argument and the four values
 * fixed at construction. It builds a measure policy from a horizontal arrangement and reads three
 * values from the composer. It then checks the applier type and either creates a node or takes the
 * other path. It stores the policy and the three values through one setter helper, runs the
 * materializer, and emits one of two controls chosen by multiSelect. Both controls take checked,
 * the style's accent color and the first palette entry's color, and a call built from the same
 * modifier and 8.0f follows.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import kotlin.jvm.internal.Lambda

internal class PollButtonContentLambda(
    private val multiSelect: Boolean,
    private val checked: Boolean,
    private val style: PollStyle,
    private val changed: Int,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * composerArg must be of the composer type, or the cast throws ClassCastException.
     */
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val scope = scopeArg as getCameraUseCaseAdapter
        val composer = composerArg as `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`
        val isMultiSelect = multiSelect
        val isChecked = checked
        val pollStyle = style
        val changedFlags = changed
        // Each path makes five write(Int) calls and five
        // MediaBrowserCompat$CustomActionResultReceiver calls, with one of each inside the
        // multiSelect branch, so both branches keep the two counts equal.
        composer.write(693286680)
        val modifier: `ContextMenu_androidKt$ContextMenuArea$1` =
            `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer
        val arrangements = MutatePriority.read
        val horizontalArrangement = MutatePriority.read()
        val alignments = `BasicTextKt$selectionIdSaver$2`.write_3
        // The policy combines horizontalArrangement with a value taken from
        // BasicTextKt$selectionIdSaver$2.write, and it is stored on the node further down.
        val measurePolicy = `VectorConvertersKt$IntSizeToVector$2`.write(
            horizontalArrangement,
            `BasicTextKt$selectionIdSaver$2`.write.MediaMetadataCompat(),
            composer,
            0
        )
        composer.write(-1323940314)
        // These three values are read in order and cast to fixed types; a value of another type
        // makes the cast throw.
        val density = composer.read(`TabKt$Tab$2`.RemoteActionCompatParcelizer()) as
            `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`
        val layoutDirection = composer.read(`TabKt$Tab$2`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
        val viewConfiguration = composer.read(`TabKt$Tab$2`.MediaMetadataCompat()) as
            `TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1`
        val nodeCompanion = `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer
        val nodeFactory = `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.read()
        val materializer = `MenuKt$DropdownMenuContent$alpha$2`.write(modifier)
        // The check runs before any node work, so a wrong applier stops the function before the
        // composer is changed further.
        if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`) {
            throw IllegalStateException("Invalid applier")
        }
        composer.initViewTreeOwners()
        // Only the true branch passes nodeFactory to the composer.
        if (composer.`MediaSessionCompat$Token`()) {
            composer.AudioAttributesCompatParcelizer(nodeFactory)
        } else {
            composer.`_access$001`()
        }
        composer.write()
        val updaterCompanion = `ScaffoldKt$LocalFabPlacement$1`.IconCompatParcelizer
        // The same helper runs four times, each time pairing one value (measure policy, density,
        // layout direction, view configuration) with its own second argument from
        // RemoteActionCompatParcelizer.
        `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(
            composer,
            measurePolicy,
            `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.IconCompatParcelizer()
        )
        `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(
            composer,
            density,
            `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()
        )
        `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(
            composer,
            layoutDirection,
            `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer()
        )
        `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(
            composer,
            viewConfiguration,
            `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer()
        )
        composer.read()
        // The materializer was built from modifier, and it receives a wrapper around the composer
        // and 0.
        materializer.invoke(`SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`(composer), composer, 0)
        composer.write(2058660585)
        composer.write(-678309503)
        val rowScopeInstance = `VectorConvertersKt$IntOffsetToVector$2`.IconCompatParcelizer
        // multiSelect picks the control; the two calls differ in their color helper and in its
        // trailing numbers (262144, 28 against 4096, 4).
        if (isMultiSelect) {
            composer.write(-841052042)
            val checkboxDefaults =
                `DragLogic$processDragStop$1`.RemoteActionCompatParcelizer_4
            // The flags are changedFlags shr 12 and 14 or 48; with changed 24576, shr 12 gives 6,
            // and 14 keeps 6, and or 48 gives 54.
            `DragGestureDetectorKt$verticalDrag$1`.RemoteActionCompatParcelizer(
                isChecked, null, null, false, null,
                `DragLogic$processDragStop$1`.IconCompatParcelizer(
                    pollStyle.accentColor,
                    pollStyle.palette.get(0).color,
                    0L,
                    0L,
                    0L,
                    composer,
                    262144,
                    28
                ), composer, changedFlags shr 12 and 14 or 48, 28
            )
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
        } else {
            composer.write(-841051595)
            val radioDefaults =
                `ScrollingLogic$doFlingAnimation$2$outerScopeScroll$1`.IconCompatParcelizer
            `TapGestureDetectorKt$detectTapAndPress$2$1$1`.read(
                isChecked, null, null, false, null,
                `ScrollingLogic$doFlingAnimation$2$outerScopeScroll$1`.RemoteActionCompatParcelizer(
                    pollStyle.accentColor,
                    pollStyle.palette.get(0).color,
                    0L,
                    composer,
                    4096,
                    4
                ), composer, changedFlags shr 12 and 14 or 48, 28
            )
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
        }
        // This call runs after either branch, so both kinds of control get it, built from the base
        // modifier and 8.0f.
        `MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(
            `VectorConvertersKt$IntOffsetToVector$1`.AudioAttributesCompatParcelizer(
            `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
            `PainterModifier$measure$1`.IconCompatParcelizer(8.0f)
        ), composer, 6
        )
        // These closing calls end the sequence in a fixed order, with
        // AudioAttributesImplApi21Parcelizer between the second and third.
        composer.`MediaBrowserCompat$CustomActionResultReceiver`()
        composer.`MediaBrowserCompat$CustomActionResultReceiver`()
        composer.AudioAttributesImplApi21Parcelizer()
        composer.`MediaBrowserCompat$CustomActionResultReceiver`()
        composer.`MediaBrowserCompat$CustomActionResultReceiver`()
        return Unit
    }
}
