/*
 * Builds the top of the home feed's compose tree. Unless composition can be skipped, it reads the
 * feed state from the fragment's view model, remembers a BlocksListStateHolder bound to the
 * fragment and takes the navigation bar action from that state. These values and the JSON node go
 * into HomeFeedComposeFragmentOnCreateViewContent2, which is wrapped under a fixed key and passed
 * on as content to ScrollableKt$pointerScrollable$3$1$1.
 */
package com.prirero.android.homefeed

import com.fasterxml.jackson.databind.JsonNode
import kotlin.jvm.internal.Lambda
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`
import o.`LazySaveableStateHolderKt$LazySaveableStateHolderProvider$1`
import o.`MediaBrowserCompat$CustomActionResultReceiver`
import o.`ScrollableKt$pointerScrollable$3$1$1`

internal class HomeFeedComposeFragmentOnCreateViewContent1(
    private val fragment: HomeFeedComposeFragment,
    private val node: JsonNode
) : Lambda<Unit>(2), Function2<`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int, Unit> {
    override fun invoke(composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, flags: Int) {
        // Nothing changed since the last composition: skip this group
        if ((flags and 0xb) == 2 && composer.ParcelableVolumeInfo()) {
            composer.ResultReceiver()
            return
        }
        val feedState = fragment.viewModel.AudioAttributesCompatParcelizer()
        // The factory lambda builds the holder from this fragment, and an empty key array is
        // passed.
        val holder = `LazySaveableStateHolderKt$LazySaveableStateHolderProvider$1`.write(emptyArray(), null, null, { HomeFeedComposeFragment.BlocksListStateHolder(fragment) }, composer, 8, 6)
        val action = feedState.IconCompatParcelizer
        `ScrollableKt$pointerScrollable$3$1$1`.AudioAttributesCompatParcelizer(
            null,
            null,
            null,
            `MediaBrowserCompat$CustomActionResultReceiver`.write(
                composer,
                1988694631,
                HomeFeedComposeFragmentOnCreateViewContent2(
                    node = node,
                    action = action,
                    fragment = fragment,
                    feedState = feedState,
                    holder = holder
                )
            ),
            composer,
            3072,
            7
        )
    }
}
