/*
 * Lays out the feed's frame. It wraps a lambda holding the navigation action and the fragment
 * under a fixed key, and picks a background color for the JSON node. Both go into one large call,
 * together with a HomeFeedComposeFragmentOnCreateViewContent3 content lambda. The feed state and
 * the holder are not used here and are only carried through to Content3.
 */
package com.prirero.android.homefeed

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.actions.NavigationBarAction
import kotlin.jvm.internal.Lambda
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`
import o.`MediaBrowserCompat$CustomActionResultReceiver`
import o.`TapGestureDetectorKt$detectTapAndPress$2$1$1$1`
import o.`TextFieldKeyInput$process$2$2`
import o.`stopView$default`

internal class HomeFeedComposeFragmentOnCreateViewContent2(
    private val node: JsonNode,
    private val action: NavigationBarAction,
    private val fragment: HomeFeedComposeFragment,
    private val feedState: `stopView$default`,
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder
) : Lambda<Unit>(2), Function2<`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int, Unit> {
    override fun invoke(composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, flags: Int) {
        // Nothing changed since the last composition: skip this group
        if ((flags and 0xb) == 2 && composer.ParcelableVolumeInfo()) {
            composer.ResultReceiver()
            return
        }
        // This wrapped lambda is passed as the sixth argument of the call below.
        val function3 = `MediaBrowserCompat$CustomActionResultReceiver`.write(
            composer,
            1118172463,
            `HomeFeedComposeFragment$onCreateView$1$1$1$1$1`(action, fragment)
        )
        // Asks Themer for the "view" contrast color of this node in ContrastModeColor.Background4
        // mode.
        val color = Themer.getContrastColor("view", node, ContrastModeColor.Background4)
        // The color is shifted into the upper 32 bits of a Long before
        // TextFieldKeyInput$process$2$2.read converts it, and the Content3 lambda is wrapped under
        // its own key as the last content argument.
        `TapGestureDetectorKt$detectTapAndPress$2$1$1$1`.IconCompatParcelizer(
            null,
            null,
            null,
            null,
            null,
            function3,
            0,
            false,
            null,
            false,
            null,
            0f,
            0L,
            0L,
            0L,
            `TextFieldKeyInput$process$2$2`.read((color.toULong() shl 32).toLong()),
            0L,
            `MediaBrowserCompat$CustomActionResultReceiver`.write(
                composer,
                835143077,
                HomeFeedComposeFragmentOnCreateViewContent3(feedState, holder, fragment)
            ),
            composer,
            196608,
            12582912,
            98271
        )
    }
}
