package com.prirero.android.homefeed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

/**
 * offsetState stays between -maxOffset and 0. maxOffset must not be negative, or coerceIn throws.
 */
class HomeFeedScrollOperator internal constructor(
    private val offsetState: MutableState<Float>,
    private val maxOffset: Float
) : NestedScrollConnection {

    /**
     * For example, with maxOffset 200, an offset of -150 and a dy of -80 give -200. Nothing of the
     * scroll is consumed, so the list scrolls by the whole amount.
     */
    override fun onPreScroll(available: Offset, source: androidx.compose.ui.input.nestedscroll.NestedScrollSource): Offset {
        val dy = available.y
        // Move the offset by the scrolled amount, kept between -maxOffset and 0
        offsetState.value = (offsetState.value + dy).coerceIn(-maxOffset, 0f)
        return Offset.Zero
    }
}
