/*
 * Forwards each invocation to fragment.HomeFeedContent with the stored list state and holder. The
 * exception is when the bits of changed and composer.ParcelableVolumeInfo() select the short path,
 * which only calls composer.ResultReceiver().
 */
package com.prirero.android.homefeed

import kotlin.jvm.internal.Intrinsics
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`
import o.`IntrinsicMeasureBlocks$VerticalMinHeight$1`
import o.`stopView$default`

internal class BlocksListContent(private val fragment: HomeFeedComposeFragment, private val listState: `stopView$default`,
        private val holder: HomeFeedComposeFragment.BlocksListStateHolder,) :
        Function2<`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int, Unit> {
    override fun invoke(composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, changed: Int) {
        // Under the mask, bits 0 and 3 must be clear and bit 1 set. For example, changed = 0b0010
        // gives 0b0010 and may take the short path, while 0b0011 gives 0b0011 and always runs the
        // else branch.
        if (changed and 0b1011 == 0b0010 && composer.ParcelableVolumeInfo()) {
            composer.ResultReceiver()
        } else {
            val tracer = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
            if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.HomeFeedComposeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeFeedComposeFragment.kt:157)", "")
            }
            this.fragment.HomeFeedContent(this.listState, this.holder, composer, 0b1001001000)
        }
    }

}
