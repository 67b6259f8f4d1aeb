/*
 * Computes a header height from the loaded image's width-to-height proportions and the screen
 * width. It returns null when the image state is not of the expected type.
 */
package com.prirero.android.homefeed

import kotlin.jvm.internal.Lambda
import o.`LazyListItemPlacementAnimator$getAnimatedOffset$1`
import o.`TextController$coreModifiers$1`
import o.onStateNotSaved

internal class ParallaxMaxHeightProvider(
    private val saved: onStateNotSaved,
    private val screenWidthDp: Int
) : Lambda<Float?>(0), Function0<Float?> {

    override fun invoke(): Float? {
        val state = (saved.`MediaBrowserCompat$ItemReceiver` as `LazyListItemPlacementAnimator$getAnimatedOffset$1`).IconCompatParcelizer()
        return (state as? onStateNotSaved.write.read)?.let {
            val gmc = it.RemoteActionCompatParcelizer.IconCompatParcelizer()
            val ratio = `TextController$coreModifiers$1`.read(gmc).toFloat() / `TextController$coreModifiers$1`.AudioAttributesCompatParcelizer(gmc).toFloat()
            // The result is clamped between 45 and width/2.15. Width 360 with ratio 0.5 gives
            // min(180, 167.44) = 167.44, while ratio 0.1 gives 36, which is raised to 45.
            maxOf(
                45f,
                minOf(ratio * screenWidthDp.toFloat(), screenWidthDp.toFloat() / 2.15f)
            )
        }
    }

}
