/*
 * Draws the stage for the width computed by StudioContentLambda. It builds a modifier from a fixed
 * `ContextMenu_androidKt$ContextMenuArea$1` value and stageWidth, then passes that modifier,
 * together with the pending resource, the pending long task and the timers, to
 * onErrorDropped.render.
 */
package o

import kotlin.jvm.internal.Intrinsics

internal class StudioStageLambda(
    private val stageWidth: Float,
    private val pendingResource: PendingResourceCount.PendingResourceRead,
    private val pendingLongTask: PendingLongTaskCount,
    private val viewLoadingTimers: List<ViewLoadingTimer>?,
    private val changedFlags: Int
) : (RumApplicationScope, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int) -> Unit {

    override fun invoke(scope: RumApplicationScope, composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, changed: Int) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 0x51) == 16 && composer.ParcelableVolumeInfo()) {
            composer.ResultReceiver()
        } else {
            // Trace marker, only evaluated while composition tracing is on.
            val tracer = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
            if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
                Intrinsics.checkNotNullParameter(
                    "com.example.android.ui.livestream.compose.StudioScreen.<anonymous>.<anonymous>.<anonymous> (StudioScreen.kt:92)",
                    ""
                )
            }
            val modifier = `VectorConvertersKt$IntOffsetToVector$1`.write(
                `VectorConvertersKt$IntOffsetToVector$1`.IconCompatParcelizer(
                    `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer as `ContextMenu_androidKt$ContextMenuArea$1`
                ),
                stageWidth
            )
            // A null timer list becomes empty. The flags keep bits 7 to 9 of the unshifted
            // changedFlags and add 0x1040, so changedFlags = 0x380 gives 0x13C0.
            onErrorDropped.render(
                modifier,
                pendingResource,
                pendingLongTask,
                viewLoadingTimers ?: emptyList(),
                composer,
                (changedFlags and 0x380) or 0x1040
            )
        }
    }
}
