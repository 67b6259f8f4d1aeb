/*
 * Computes a height for a loaded image: its height-to-width ratio times the parent's maximum
 * height, capped at that maximum divided by 2.15 and never below 45. Any other status yields null.
 */
package com.prirero.android.offline

import kotlin.math.max
import kotlin.math.min
import shared.ImageRequestState
import shared.Sizes
import shared.ValueHolder

class OfflineMaxHeightCalculator(private val reference: ImageRequestState, private val parentMaxHeight: Int) : () -> Float? {

    override fun invoke(): Float? {
        // The state must hold a ValueHolder whose value is a Status, otherwise these casts throw.
        val content = (reference.state as ValueHolder<*>).current() as ImageRequestState.Status
        return when (content) {
            is ImageRequestState.Status.Loaded -> {
                val mdContent = content.painter
                val mdSize = mdContent.intrinsicSize()
                val mdAspectRatio = Sizes.height(mdSize) / Sizes.width(mdSize)
                val estimatedHeight = parentMaxHeight.toFloat()
                // For parentMaxHeight 860 and a 200 by 100 image: 0.5 × 860 = 430, capped at 860 /
                // 2.15 = 400, so the result is 400.
                max(45f, min(mdAspectRatio * estimatedHeight, estimatedHeight / 2.15f))
            }
            else -> null
        }
    }
}
