/*
 * Wraps another writeToParcel.RemoteActionCompatParcelizer and builds each write result from the
 * delegate's result plus the path, file or stream source held here. The companion's flowLayout
 * runs one restart group on the composer. It derives change bits for its two parameters and skips
 * the body when both are unchanged and the composer's ParcelableVolumeInfo() check passes.
 * Otherwise it sets up a node measured by SchemaTypeWriter and invokes content inside it. When the
 * composer returns a scope, it registers itself to rerun with the same arguments.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable
import kotlin.jvm.internal.Intrinsics

class CopyingHelperFactory(
	private val copyPath: String?,
	private val copyFile: File?,
	private val copyStream: Callable<InputStream>?,
	private val delegate: writeToParcel.RemoteActionCompatParcelizer
) : writeToParcel.RemoteActionCompatParcelizer {

	override fun write(config: writeToParcel.IconCompatParcelizer): writeToParcel {
		// delegate.write(config) is the last argument evaluated, so the delegate finishes before
		// sendAccessibilityEvent combines its result with the copy sources, any of which may be
		// null.
		return sendAccessibilityEvent(config.IconCompatParcelizer, copyPath, copyFile, copyStream, config.RemoteActionCompatParcelizer.write_3, delegate.write(config))
	}

	companion object {
		@JvmStatic
		fun flowLayout(
			surface: `ContextMenu_androidKt$ContextMenuArea$1`?,
			content: (`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int) -> Unit,
			composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`,
			changed: Int,
			defaults: Int
		) {
			var currentSurface = surface
			val startRestartGroup = composer.IconCompatParcelizer(-618517692)
			val defaultSurface = defaults and 1
			var dirty: Int
			// Mark which parameters changed since the last composition
			if (defaultSurface != 0) {
				// Bit 0 of defaults means surface was defaulted; 6 includes 2, the unchanged value
				// that the skip test keeps.
				dirty = changed or 6
			} else if ((changed and 0xe) == 0) {
				// With changed 0, a false check gives 2 and a true one gives 4; the 0x5b mask
				// drops 4, so the skip test fails and the body runs.
				dirty = (if (startRestartGroup.RemoteActionCompatParcelizer(currentSurface)) 4 else 2) or changed
			} else {
				dirty = changed
			}
			if ((defaults and 2) != 0) {
				// Bit 1 of defaults covers content; 0x30 includes 16, the unchanged value for this
				// slot.
				dirty = dirty or 0x30
			} else if ((changed and 0x70) == 0) {
				dirty = dirty or (if (startRestartGroup.RemoteActionCompatParcelizer(content)) 32 else 16)
			}
			// 0x5b keeps bits 1, 2, 8, 16 and 64, so 18 means both slots report unchanged (2 and
			// 16) and bit 0 is clear. Example: dirty 18 may skip, while dirty 20 masks to 16 and
			// runs the body.
			if ((dirty and 0x5b) == 18 && startRestartGroup.ParcelableVolumeInfo()) {
				// Nothing changed, skip this group
				startRestartGroup.ResultReceiver()
			} else {
				if (defaultSurface != 0) {
					currentSurface = `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer as `ContextMenu_androidKt$ContextMenuArea$1`
				}
				val tracer = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
				if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
					Intrinsics.checkNotNullParameter("com.example.android.offline.sessiondetails.FlowLayout (SessionDetailsFragment.kt:418)", "")
				}
				startRestartGroup.write(-1323940314)
				val density = startRestartGroup.read(`TabKt$Tab$2`.RemoteActionCompatParcelizer()) as `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`
				val layoutDirection = startRestartGroup.read(`TabKt$Tab$2`.`MediaBrowserCompat$ItemReceiver`()) as LayoutDirection
				val viewConfiguration = startRestartGroup.read(`TabKt$Tab$2`.MediaMetadataCompat()) as `TextFieldImplKt$CommonDecorationBox$3$decoratedTrailing$1$1`
				val nodeFactory = `ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.read()
				val skippableContent = `MenuKt$DropdownMenuContent$alpha$2`.write(currentSurface)
				// Only the content bits survive the 0x1c00 mask: dirty 18 gives 1030, and content
				// later receives 2, its unchanged bit moved into the first slot.
				val packedChanged = (((((dirty shl 3) and 0x70) or ((dirty shr 3) and 0xe)) shl 9) and 0x1c00) or 6
				if (startRestartGroup.`MediaBrowserCompat$SearchResultReceiver`() !is `IntrinsicMeasureBlocks$HorizontalMinWidth$1$2`) {
					// Any other applier type stops composition here, before nodeFactory is used.
					throw IllegalStateException("Invalid applier")
				}
				startRestartGroup.initViewTreeOwners()
				if (startRestartGroup.`MediaSessionCompat$Token`()) {
					startRestartGroup.AudioAttributesCompatParcelizer(nodeFactory)
				} else {
					startRestartGroup.`_access$001`()
				}
				startRestartGroup.write()
				`LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(startRestartGroup, SchemaTypeWriter,
					`ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.IconCompatParcelizer())
				`LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(startRestartGroup, density,
					`ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer())
				`LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(startRestartGroup, layoutDirection,
					`ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer())
				`LazyListItemPlacementAnimator$startAnimationsIfNeeded$1$1`.AudioAttributesCompatParcelizer(startRestartGroup, viewConfiguration,
					`ScaffoldKt$LocalFabPlacement$1`.RemoteActionCompatParcelizer.AudioAttributesImplApi21Parcelizer())
				startRestartGroup.read()
				skippableContent.invoke(`SizeKt$sizeIn_qDBjuR0$$inlined$debugInspectorInfo$1`<`ScaffoldKt$LocalFabPlacement$1`>(startRestartGroup), startRestartGroup, (packedChanged shr 3) and 0x70)
				startRestartGroup.write(2058660585)
				content.invoke(startRestartGroup, (packedChanged shr 9) and 0xe)
				startRestartGroup.`MediaBrowserCompat$CustomActionResultReceiver`()
				startRestartGroup.AudioAttributesImplApi21Parcelizer()
				startRestartGroup.`MediaBrowserCompat$CustomActionResultReceiver`()
				val tracerEnd = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
				if (tracerEnd != null) {
					tracerEnd.AudioAttributesCompatParcelizer()
				}
			}
			val endRestartGroup = startRestartGroup.AudioAttributesImplApi26Parcelizer()
			// changed or 1 sets bit 0, which 0x5b keeps, so the rerun can never match 18 and
			// always runs the body.
			if (endRestartGroup != null) {
				// Recompose with the same arguments
				endRestartGroup.write { nextComposer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, _: Int ->
					flowLayout(currentSurface, content, nextComposer, changed or 1, defaults)
				}
			}
		}
	}
}
