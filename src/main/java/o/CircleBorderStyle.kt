/*
 * Holds a circle border's stroke width in dp and its color, defaulting to 2 and black.
 */
package o

import android.graphics.Color

data class CircleBorderStyle(
    val strokeWidthInDp: Int = 2,
    val borderColor: Int = Color.BLACK,
)
