/*
 * Handles one list item by index. It first widens the changed flags with checks on scope and
 * index. It then either takes the short path through composer.ResultReceiver() or passes
 * items[index] and a value derived from holder to fragment.toComposable.
 */
package com.prirero.android.homefeed

import androidx.preference.PreferenceGroup
import kotlin.jvm.internal.Intrinsics
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`
import o.`IntrinsicMeasureBlocks$VerticalMinHeight$1`
import o.`LazyListItemPlacementAnimator$getAnimatedOffset$1`
import o.ThemedSequenceHolder

public class HomeFeedItemContent(private val items: List<ThemedSequenceHolder>, private val fragment: HomeFeedComposeFragment,
        private val holder: `LazyListItemPlacementAnimator$getAnimatedOffset$1`,) :
        Function4<PreferenceGroup.read, Int, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int, Unit> {
    override fun invoke(
        scope: PreferenceGroup.read,
        index: Int,
        composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`,
        changed: Int,
    ) {
        var dirty = changed
        // Only when changed has none of bits 1 to 3 set does
        // composer.RemoteActionCompatParcelizer(scope) choose between adding 0b100 (true) and 0b10
        // (false). Bits 4 to 6 do the same for index.
        if (changed and 0b1110 == 0) {
            dirty = dirty or if (composer.RemoteActionCompatParcelizer(scope)) 0b100 else 0b10
        }
        if (changed and 0b1110000 == 0) {
            dirty = dirty or if (composer.RemoteActionCompatParcelizer(index)) 0b100000 else 0b10000
        }
        // The checks above only set bits 1, 2, 4 and 5, so the short path also needs bit 7 from
        // changed. With changed = 0b10000000 and both checks false, dirty = 0b10010010 and
        // matches. With changed = 0 it is 0b10010, so the body runs.
        if (dirty and 0b1011011011 == 0b10010010 && composer.ParcelableVolumeInfo()) {
            composer.ResultReceiver()
        } else {
            val tracer = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
            if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
                Intrinsics.checkNotNullParameter("androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)", "")
            }
            // items.get(index) throws IndexOutOfBoundsException when index is outside the list.
            this.fragment.toComposable(this.items.get(index),
                    HomeFeedComposeFragment.`_access$HomeFeedContent$lambda_7$lambda_6`(this.holder), composer, 0b1000001000)
        }
    }

}
