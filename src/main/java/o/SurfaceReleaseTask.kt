/*
 * Holds a runnable that calls write on every element of a collection taken from the session,
 * together with static helpers. bitmapImage remembers a painter, keyed on its update argument,
 * inside a composer group and hands it to painterImage. painterImage first resolves its optional
 * arguments from the bitmask i2. It adds a semantics lambda only when a label is given, then emits
 * a layout node that draws the painter and registers a lambda to re-run itself. eventImagePath
 * turns an event's extracted image path into a path prefixed by the event id.
 */
package o

import androidx.camera.camera2.internal.ProcessingCaptureSession
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.RenderValues

/**
 * The session may be null, for example when the no-argument constructor is used, but it must be
 * set before run is called.
 */
class SurfaceReleaseTask(@JvmField var session: ProcessingCaptureSession?) : Runnable {
    constructor() : this(null)

    override fun run() {
        // The non-null assertion throws a NullPointerException when session was never assigned.
        val iterator = session!!.RemoteActionCompatParcelizer.iterator()
        while (iterator.hasNext()) {
            iterator.next().write()
        }
    }

    companion object {
        // Remembers a painter for the bitmap and draws it through painterImage.
        @JvmStatic
        fun bitmapImage(
            update: `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2$1`,
            value: String?,
            modifier: `ContextMenu_androidKt$ContextMenuArea$1`,
            composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`,
            i: Int
        ) {
            // Opens with a fixed key; the no-argument call at the end of the method is the
            // matching close.
            composer.write(-1396260732)
            val presets = `BasicTextKt$selectionIdSaver$2`.write.IconCompatParcelizer()
            val overlay = `ElevationOverlayKt$LocalAbsoluteElevation$1`.read.IconCompatParcelizer()
            val filterQuality = `SimpleLayoutKt$SimpleLayout$2`.IconCompatParcelizer.write()
            composer.write(1157296644)
            // The remembered value is rebuilt only when update changed or the slot still holds the
            // composer's empty marker; otherwise the stored painter is reused.
            val changed = composer.RemoteActionCompatParcelizer(update)
            var rememberedValue = composer.`MediaSessionCompat$ResultReceiverWrapper`()
            if (changed || rememberedValue === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                rememberedValue = `MediaBrowserCompat$CustomActionResultReceiver`.write(update, filterQuality)
                composer.read(rememberedValue)
            }
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            // The flag mask passes on only the bits of i in 0x70 through 0x380000 and always adds
            // 8. For example, i = 0x7F gives 0x70 or 8 = 0x78. The final 0 clears every default
            // bit, so painterImage uses all the arguments exactly as given here.
            painterImage(rememberedValue as `TextFieldSelectionManagerKt$TextFieldSelectionHandle$2`, value, modifier, presets, overlay, 1.0f, null, composer, (i and 0x70) or 8 or (i and 0x380) or (i and 0x1c00) or (0xe000 and i) or (0x70000 and i) or (i and 0x380000), 0)
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
        }

        // Lays out a node that draws the painter; set bits of i2 make the optional arguments take their defaults.
        @JvmStatic
        fun painterImage(
            og: `TextFieldSelectionManager_androidKt$textFieldMagnifier$1`,
            to: String?,
            value: `ContextMenu_androidKt$ContextMenuArea$1`?,
            modifier: `BasicTextKt$selectionIdSaver$2`?,
            colors: `ElevationOverlayKt$LocalAbsoluteElevation$1`?,
            f: Float,
            content: `TextFieldKeyInput$process$2$8`?,
            composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`,
            i: Int, i2: Int
        ) {
            val composer2: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`
            val composeModifier: `ContextMenu_androidKt$ContextMenuArea$1`
            val suggestions: `BasicTextKt$selectionIdSaver$2`?
            val modifier2: `ElevationOverlayKt$LocalAbsoluteElevation$1`?
            var f2: Float
            val colorFilter2: `TextFieldKeyInput$process$2$8`?
            val modifier3: `ContextMenu_androidKt$ContextMenuArea$1`?
            val startRestartGroup = composer.IconCompatParcelizer(1142754848)
            // Each set bit of i2 replaces one optional argument with its default. For example, i2
            // = 0x24 sets bits 4 and 32, so the modifier becomes the default constant and f2
            // becomes 1.0f, while suggestions, colors and content are kept.
            if ((i2 and 4) != 0) {
                modifier3 = `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer as `ContextMenu_androidKt$ContextMenuArea$1`
            } else {
                modifier3 = value
            }
            if ((i2 and 8) != 0) {
                suggestions = `BasicTextKt$selectionIdSaver$2`.write.IconCompatParcelizer()
            } else {
                suggestions = modifier
            }
            if ((i2 and 16) != 0) {
                modifier2 = `ElevationOverlayKt$LocalAbsoluteElevation$1`.read.IconCompatParcelizer()
            } else {
                modifier2 = colors
            }
            if ((i2 and 32) != 0) {
                f2 = 1.0f
            } else {
                f2 = f
            }
            // composer2 is the restart-group composer on both branches; only the colour value
            // differs, and bit 64 forces it to null.
            if ((i2 and 64) != 0) {
                composer2 = startRestartGroup
                colorFilter2 = null
            } else {
                composer2 = startRestartGroup
                colorFilter2 = content
            }
            composer2.write(-816794123)
            // The semantics lambda is remembered keyed on the label, so a new lambda is built only
            // when the label text changes. It sets the label and then a second fixed value on the
            // semantics receiver.
            if (to != null) {
                val label: String = to
                val composeModifier2 = `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer as `ContextMenu_androidKt$ContextMenuArea$1`
                composer2.write(1157296644)
                val changed = composer2.RemoteActionCompatParcelizer(label)
                var rememberedValue = composer2.`MediaSessionCompat$ResultReceiverWrapper`()
                if (changed || rememberedValue === `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer()) {
                    rememberedValue = { semantics: `Ripple$rememberUpdatedInstance$1` ->
                        `AndroidRippleIndicationInstance$onInvalidateRipple$1`.RemoteActionCompatParcelizer(semantics, label)
                        `AndroidRippleIndicationInstance$onInvalidateRipple$1`.RemoteActionCompatParcelizer(semantics, TextFieldType.AudioAttributesCompatParcelizer())
                    }
                    composer2.read(rememberedValue)
                }
                composer2.`MediaBrowserCompat$CustomActionResultReceiver`()
                // With no label, composeModifier stays the bare default modifier, and no semantics
                // are added.
                composeModifier = `TouchTargetKt$minimumTouchTargetSize$2`.read(composeModifier2, false, rememberedValue as (`Ripple$rememberUpdatedInstance$1`) -> Unit)
            } else {
                composeModifier = `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer as `ContextMenu_androidKt$ContextMenuArea$1`
            }
            composer2.`MediaBrowserCompat$CustomActionResultReceiver`()
            // When bit 4 of i2 is clear and value is null, this assertion throws.
            val modifier4 = modifier3!!.AudioAttributesCompatParcelizer(composeModifier)
            val paintModifier = `CoreTextFieldKt$CoreTextField$semanticsModifier$1$2`.AudioAttributesCompatParcelizer(`TextFieldKeyInputKt$textFieldKeyInput$2`.RemoteActionCompatParcelizer(modifier4, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0L, null, true, null, 0L, 0L, 61439), og, false, suggestions, modifier2, f2, colorFilter2, 2)
            val current = `CrossfadeKt$Crossfade$4$1$1$1$RemoteActionCompatParcelizer`.AudioAttributesCompatParcelizer as `ModalBottomSheetKt$ModalBottomSheetLayout$1$2$1`
            composer2.write(-1323940314)
            // Reads three values from the composer, one of them the layout direction, so they can
            // be written into the new node below.
            val remember = composer2.read(`TabKt$Tab$2`.RemoteActionCompatParcelizer()) as `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`
            val remember2 = composer2.read(`TabKt$Tab$2`.`MediaBrowserCompat$ItemReceiver`()) as androidx.compose.ui.unit.LayoutDirection
            val remember3 = composer2.read(`TabKt$Tab$2`.MediaMetadataCompat()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1`
            val function0 = `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.read()
            val delegatableNode2 = `MenuKt$DropdownMenuContent$alpha$2$3`(paintModifier)
            val composableLambda = `PinnableParentKt$ModifierLocalPinnableParent$1`(-1586257396, true)
            composableLambda.write(delegatableNode2)
            val function2 = composableLambda as (Any?, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int) -> Any?
            if (composer2.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`) {
                throw IllegalStateException("Invalid applier")
            }
            composer2.initViewTreeOwners()
            // The condition picks between two calls. Only the first call receives function0; the
            // other takes no argument.
            if (composer2.`MediaSessionCompat$Token`()) {
                composer2.AudioAttributesCompatParcelizer(function0)
            } else {
                composer2.`_access$001`()
            }
            composer2.write()
            // Each of the four values read or built above is paired with its own function taken
            // from the same holder and written into the node.
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer2, current, `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer2, remember, `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer2, remember2, `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer2, remember3, `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
            composer2.read()
            // The content lambda, which holds the paint modifier, runs with a wrapper around
            // composer2 and a zero flag.
            function2(`SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`(composer2), composer2, 0)
            composer2.write(2058660585)
            composer2.write(-2077995625)
            composer2.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer2.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer2.AudioAttributesImplApi21Parcelizer()
            composer2.`MediaBrowserCompat$CustomActionResultReceiver`()
            // A null scope means nothing is registered and this call will not be re-run.
            val restartScope: `SizeModifier$measure$1`? = composer2.AudioAttributesImplApi26Parcelizer()
            if (restartScope != null) {
                val snapshotContextRecord: (`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int) -> Unit = { restartComposer, _ ->
                    painterImage(og, to, modifier3, suggestions, modifier2, f2, colorFilter2, restartComposer, i or 1, i2)
                }
                restartScope.write(snapshotContextRecord)
            }
        }

        // Builds the event-relative image path, or null when the extracted path is not absolute.
        @JvmStatic
        fun eventImagePath(event: PrireRoEvent?): String? {
            // A null event is rejected with a RuntimeException instead of returning null.
            if (event == null) {
                throw RuntimeException("PrireRoEvent is Null!")
            }
            // The image path is the value that the extractor finds under the tag "img" in the
            // event description.
            val path = TagValueExtractor.getInstance().extract("img", event.eventDescription)
            val valueMap: Map<String, Any> = RenderValues.valueMap
            // Only an absolute path is prefixed with the event id. For example, eid 42 and path
            // "/a.png" give "/42/a.png", while "a.png" gives null.
            return if (path.startsWith("/")) "/" + event.eid + path else null
        }
    }
}
