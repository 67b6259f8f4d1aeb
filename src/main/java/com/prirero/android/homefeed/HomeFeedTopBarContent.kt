/*
 * Passes a WriteAPostFabClick, a color from the theme config and WriteAPostFabContent as content
 * to `ScrollableKt$ModifierLocalScrollableContainer$1`.IconCompatParcelizer, but only when an
 * action is present. With a null action, nothing is passed on. The content is wrapped through
 * `MediaBrowserCompat$CustomActionResultReceiver`.write together with the composer.
 */
package com.prirero.android.homefeed

import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.actions.NavigationBarAction
import kotlin.jvm.internal.Intrinsics
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`
import o.`IntrinsicMeasureBlocks$VerticalMinHeight$1`
import o.`MediaBrowserCompat$CustomActionResultReceiver`
import o.`ScrollableKt$ModifierLocalScrollableContainer$1`
import o.`TextFieldKeyInput$process$2$2`

internal class HomeFeedTopBarContent(private val action: NavigationBarAction?, private val fragment: HomeFeedComposeFragment) :
        Function2<`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int, Unit> {
    override fun invoke(composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, changed: Int) {
        if (changed and 0b1011 == 0b0010 && composer.ParcelableVolumeInfo()) {
            composer.ResultReceiver()
        } else {
            val tracer = `IntrinsicMeasureBlocks$VerticalMinHeight$1`.read
            if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.homefeed.HomeFeedComposeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeFeedComposeFragment.kt:115)", "")
            }
            // This local copy lets the null check below hand it on where a non-null
            // NavigationBarAction is required.
            val action = action
            if (action != null) {
                val fragment = this.fragment
                val onClick: Function0<Unit> = WriteAPostFabClick(fragment, action)
                val themeHelper: ThemeHelper = fragment.themeHelper
                // The color is the parsed navigation_bar background_color, with -1 as the second
                // argument to parseColor, moved into the upper 32 bits of a Long. For example,
                // 0xFF112233 becomes 0xFF11223300000000, and the sign extension from toLong is
                // shifted out.
                `ScrollableKt$ModifierLocalScrollableContainer$1`.IconCompatParcelizer(onClick, null, null, null,
                        `TextFieldKeyInput$process$2$2`.read(themeHelper.parseColor(themeHelper.themeConfig()
                        .default.path("navigation_bar").path("background_color").asText(), -1).toLong() shl 32), 0L, null,
                        `MediaBrowserCompat$CustomActionResultReceiver`.write(composer, -1138175359,
                        WriteAPostFabContent(fragment)), composer, 12582912, 110)
            }
        }
    }

}
