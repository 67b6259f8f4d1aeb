/*
 * Builds scaffold content for one value of cp. It first merges cp's change state into the flags
 * and may skip, then derives a stage width from cp.value() and the split layout state and reads
 * three values. It passes two wrapped lambdas to `ScrollingLogic$doFlingAnimation$2`.write: a
 * StudioStageLambda that gets the width, and a StudioSectionContent that gets cp and every
 * callback. Both lambdas receive the same pendingLongTask, pendingResource, viewLoadingTimers and
 * changedFlags instances.
 */
package o

import android.net.Uri
import kotlin.jvm.internal.Intrinsics

internal class StudioContentLambda(
    private val task: onAddLongTask,
    private val nestedScroll: `ScrollableKt$scrollableNestedScrollConnection$1$onPostFling$1`,
    private val changedFlags: Int,
    private val pendingLongTask: PendingLongTaskCount,
    private val pendingResource: PendingResourceCount.PendingResourceRead,
    private val viewLoadingTimers: List<ViewLoadingTimer>?,
    private val onRetry: () -> Unit,
    private val refreshRates: List<resolveRefreshRateInfo>,
    private val itemsTheSame: areItemsTheSame,
    private val onToggle: (Boolean) -> Unit,
    private val onAction1: () -> Unit,
    private val onAction2: () -> Unit,
    private val onAction3: () -> Unit,
    private val onAction4: () -> Unit,
    private val onText: (String) -> Unit,
    private val flags: Int,
    private val onSearch: (String, Boolean) -> Unit,
    private val onLabel: (String) -> Unit,
    private val onDescription: (String) -> Unit,
    private val onUri: (Uri) -> Unit,
    private val onMetadata: (String) -> Unit,
    private val onTitle: (String) -> Unit,
    private val onRating: () -> Unit,
    private val resource: startResource
) : (LockContract, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int) -> Unit {

    override fun invoke(cp: LockContract, composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, changed: Int) {
        // Adds the change state of cp unless the caller already supplied it.
        val dirty = if ((changed and 0xe) == 0) {
            changed or (if (composer.RemoteActionCompatParcelizer(cp)) 4 else 2)
        } else {
            changed
        }
        // Mask 0x5b must equal 18, meaning bits 1 and 4 are set and bits 0, 3 and 6 are clear. So
        // dirty = 18 may skip, while dirty = 20 (the 4 added above plus 16) masks to 16 and
        // renders.
        if ((dirty and 0x5b) == 18 && composer.ParcelableVolumeInfo()) {
            composer.ResultReceiver()
        } else {
            // Trace marker, only evaluated while composition tracing is on.
            val tracer = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
            if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
                Intrinsics.checkNotNullParameter(
                    "com.example.android.ui.livestream.compose.StudioScreen.<anonymous>.<anonymous> (StudioScreen.kt:77)",
                    ""
                )
            }
            // height comes from cp.value() and is used only in the split branch below.
            val height = AutofillType.AudioAttributesImplApi26Parcelizer(cp.value())
            val density = composer.read(
                `TabKt$Tab$2`.RemoteActionCompatParcelizer() as `IntrinsicMeasureBlocks$VerticalMinWidth$1$1`
            ) as `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`
            // The split layout state must hold a Boolean. True selects a width reduced by a 9:16
            // share of the height.
            val stageWidth = if ((pendingLongTask.splitLayoutState as `LazyListItemPlacementAnimator$getAnimatedOffset$1`)
                    .IconCompatParcelizer() as Boolean
            ) {
                // Example: width 1000 and height 400 give 1000 - 400 * 9 / 16 = 775 before density
                // converts it.
                density.AudioAttributesCompatParcelizer(
                    AutofillType.AudioAttributesImplApi21Parcelizer(cp.value()) - height * 9.0f / 16.0f
                )
            } else {
                // Otherwise the unreduced width goes to density.a_.
                density.a_(AutofillType.AudioAttributesImplApi21Parcelizer(cp.value()))
            }
            // task.colors must have at least one element, and only the first is used.
            val containerColor = task.colors[0].value
            val surfaceColor = `TextFieldKeyInput$process$2$2`.read()
            val contentColor = `TextFieldKeyInput$process$2$2`.RemoteActionCompatParcelizer()

            // The ints 1372930976 and 719760408 are fixed values passed with each lambda to
            // `MediaBrowserCompat$CustomActionResultReceiver`.write. The flags argument is
            // ((changedFlags shr 3) and 0x380) or 0x6d80006, which moves bits 10 to 12 into bits 7
            // to 9; for example, changedFlags = 0x1C00 gives 0x6d80386.
            `ScrollingLogic$doFlingAnimation$2`.write(
                `MediaBrowserCompat$CustomActionResultReceiver`.write(
                    composer,
                    1372930976,
                    StudioStageLambda(
                        stageWidth,
                        pendingResource,
                        pendingLongTask,
                        viewLoadingTimers,
                        changedFlags
                    )
                ) as Function3<*, *, *, *>,
                null,
                nestedScroll,
                null,
                0.0f,
                containerColor,
                surfaceColor,
                contentColor,
                `MediaBrowserCompat$CustomActionResultReceiver`.write(
                    composer,
                    719760408,
                    StudioSectionContent(
                        pendingLongTask,
                        pendingResource,
                        cp,
                        changedFlags,
                        onRetry,
                        viewLoadingTimers,
                        refreshRates,
                        itemsTheSame,
                        onToggle,
                        onAction1,
                        onAction2,
                        onAction3,
                        onAction4,
                        onText,
                        flags,
                        onSearch,
                        onLabel,
                        onDescription,
                        onUri,
                        onMetadata,
                        onTitle,
                        onRating,
                        resource
                    )
                ) as Function2<*, *, *>,
                composer,
                changedFlags shr 3 and 0x380 or 0x6d80006,
                26
            )
        }
    }
}
