/*
 * Renders a titled section of event rows. It opens a column with 16-unit padding and checks the
 * composer's applier. It creates or reuses the layout node and writes the column's measure policy,
 * density, layout direction and view configuration into it. Then it draws the title from timing in
 * the theme text color. After that, each event in timing.write is handed to
 * RumResourceScope.AudioAttributesCompatParcelizer together with scope and writeTrace. The closing
 * calls at the end run only after every row has been emitted. When the composer allows skipping,
 * the whole body is replaced by composer.ResultReceiver().
 */
package o

import com.prirero.android.helpers.Themer
import kotlin.jvm.internal.Intrinsics

/**
 * parentChanged holds the caller's change flags, and only part of them is passed on to each row.
 */
class `RumResourceScope$13`(private val timing: `RumRawEvent$WaitForResourceTiming`, private val scope: RumResourceScope, private val writeTrace: onStopResourceWithStackTrace, private val parentChanged: kotlin.Int) : (`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, kotlin.Int) -> kotlin.Unit {
    override operator fun invoke(composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, changed: kotlin.Int) {
        // The body is skipped only when changed masked with 11 is exactly 2 and the composer
        // agrees. For example, changed = 3 gives 3, so the section is drawn again.
        if ((changed and 11) != 2 || !composer.ParcelableVolumeInfo()) {
            val tracer = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
            if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.ui.diagnostics.DiagnosticsActivity.DiagnosticsSectionView.<anonymous> (DiagnosticsActivity.kt:81)", "")
            }
            val columnModifier = getLifecycleOwner.write(`VectorConvertersKt$FloatToVector$2`.IconCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer, `PainterModifier$measure$1`.IconCompatParcelizer(16.0f)))
            composer.write(-483455358)
            val measurePolicy = `SuspendAnimationKt$animate$3`.RemoteActionCompatParcelizer(MutatePriority.`MediaBrowserCompat$ItemReceiver`(), `BasicTextKt$selectionIdSaver$2`.write.`MediaBrowserCompat$MediaItem`(), composer, 0)
            composer.write(-1323940314)
            // These three values are read from the composer and cast, so a value of another type
            // fails here with a ClassCastException.
            val density = composer.read(`TabKt$Tab$2`.RemoteActionCompatParcelizer()) as `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`
            val layoutDirection = composer.read(`TabKt$Tab$2`.`MediaBrowserCompat$ItemReceiver`()) as androidx.compose.ui.unit.LayoutDirection
            val viewConfiguration = composer.read(`TabKt$Tab$2`.MediaMetadataCompat()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1`
            val factory = `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.read()
            val materializer = `MenuKt$DropdownMenuContent$alpha$2`.write(columnModifier)
            // The column can only be emitted through this applier type, so any other type stops
            // composition with an exception before a node is touched.
            if (composer.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`<*>) {
                throw IllegalStateException("Invalid applier")
            }
            composer.initViewTreeOwners()
            // When composer.`MediaSessionCompat$Token`() is true, the node factory is passed to
            // the composer. Otherwise `_access$001`() is called and no factory is passed.
            if (composer.`MediaSessionCompat$Token`()) {
                composer.AudioAttributesCompatParcelizer(factory)
            } else {
                composer.`_access$001`()
            }
            composer.write()
            // Each value is paired with its own setter from the same factory object, so the order
            // of these four calls does not depend on one another.
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, measurePolicy, `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, density, `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, layoutDirection, `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
            `LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(composer, viewConfiguration, `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
            composer.read()
            materializer.invoke(`SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`(composer), composer, 0)
            composer.write(2058660585)
            composer.write(-1163856341)
            val title = timing.AudioAttributesCompatParcelizer
            // textColor is widened to Long and shifted left by 32, so any sign extension is pushed
            // out. For example, 0xFF000000 as an Int widens to 0xFFFFFFFFFF000000, and the shift
            // leaves 0xFF00000000000000.
            val textColor: kotlin.Int = Themer.getTextColor()
            // The ARGB value is packed into the upper 32 bits of the color.
            val titleColor = `TextFieldKeyInput$process$2$2`.read(textColor.toLong() shl 32)
            val titleModifier = `VectorConvertersKt$FloatToVector$2`.RemoteActionCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer, 0.0f, 0.0f, 0.0f, `PainterModifier$measure$1`.IconCompatParcelizer(16.0f), 7)
            `BoxScopeInstance$align$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(title, titleModifier, titleColor, 0L, null, `Recomposer$runRecomposeAndApplyChanges$2$2`.read(), null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 196656, 0, 65496)
            // The cast is unchecked, so an element of another type only fails once the loop
            // reaches it. An empty list leaves just the title. The list produced by map is not
            // used.
            @Suppress("UNCHECKED_CAST")
            (timing.write as Iterable<`RumRawEvent$WebViewEvent`>).map { event ->
                `DraggableKt$draggable$9$3`.write(null, 0L, 0.0f, 0.0f, composer, 0, 15)
                // Only bits 7–9 of the parent's flags are kept, and 0x40 is added. For example, a
                // parentChanged of 0x3FF becomes 0x380 or 0x40, which is 0x3C0.
                RumResourceScope.AudioAttributesCompatParcelizer(scope, event, writeTrace, composer, (parentChanged and 0x380) or 0x40)
            }
            // These closing calls come after the title and all rows and mirror the opening
            // sequence above.
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.AudioAttributesImplApi21Parcelizer()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
            composer.`MediaBrowserCompat$CustomActionResultReceiver`()
        } else {
            composer.ResultReceiver()
        }
    }
}
