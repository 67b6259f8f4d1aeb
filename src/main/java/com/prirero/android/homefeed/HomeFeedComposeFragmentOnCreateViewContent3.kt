/*
 * Builds the feed's refreshable body. It derives a value from a field of the feed state through
 * computeScrollOffsetWithSpanInfo, and reads whether refresh is enabled from the holder. These go
 * with a callback and an inner content lambda into a second computeScrollOffsetWithSpanInfo call.
 * The callback and the inner content both close over the same holder and fragment.
 */
package com.prirero.android.homefeed

import kotlin.jvm.internal.Lambda
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`
import o.`MediaBrowserCompat$CustomActionResultReceiver`
import o.`PainterModifier$measure$1`
import o.RumRawEvent
import o.`VectorConvertersKt$FloatToVector$2`
import o.computeScrollOffsetWithSpanInfo
import o.setSessionListener
import o.`stopView$default`

internal class HomeFeedComposeFragmentOnCreateViewContent3(
    private val feedState: `stopView$default`,
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder,
    private val fragment: HomeFeedComposeFragment
) : Lambda<Unit>(3), Function3<RumRawEvent, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int, Unit> {
    override fun invoke(event: RumRawEvent, composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, flags: Int) {
        // Nothing changed since the last composition: skip this group
        if ((flags and 0x51) == 16 && composer.ParcelableVolumeInfo()) {
            composer.ResultReceiver()
            return
        }
        val set = computeScrollOffsetWithSpanInfo.RemoteActionCompatParcelizer(feedState.`MediaBrowserCompat$CustomActionResultReceiver`, composer)
        // This is read again on every composition that is not skipped, so a new refreshEnabled
        // value reaches the call below.
        val state = holder.refreshEnabled
        // Only the second of the four values is non-zero; it is 56f converted by the same helper
        // that the header uses for its 45f sizes.
        val event = `VectorConvertersKt$FloatToVector$2`.RemoteActionCompatParcelizer(
            0f,
            `PainterModifier$measure$1`.IconCompatParcelizer(56f),
            0f,
            0f,
            13
        )
        // This callback gets the same holder and fragment that the inner content receives.
        val function = `HomeFeedComposeFragment$onCreateView$1$1$1$1$2$1`(holder, fragment)
        // The inner content is wrapped under its own fixed key and receives the fragment, the feed
        // state and the holder.
        computeScrollOffsetWithSpanInfo.RemoteActionCompatParcelizer(
            set,
            function,
            null,
            state,
            0f,
            null,
            event,
            setSessionListener.write(),
            false,
            `MediaBrowserCompat$CustomActionResultReceiver`.write(
                composer,
                -432228420,
                `HomeFeedComposeFragment$onCreateView$1$1$1$1$2$2`(fragment, feedState, holder)
            ),
            composer,
            819462144,
            308
        )
    }
}
