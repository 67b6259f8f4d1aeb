package com.prirero.android.homefeed

import kotlin.math.roundToInt
import o.PackedOffset
import o.PrimitiveStream
import androidx.compose.runtime.MutableState as StateHolder

/**
 * Packs the rounded height, e.g. 12.5 becomes 13; a negative height keeps only its low 32 bits.
 */
internal class CollapsingToolbarHeightMapper(
  private val heightState: StateHolder<Float>,
) : (PrimitiveStream) -> PackedOffset {

  // The rounded height goes into the low 32 bits; the high half stays zero.
  override fun invoke(scope: PrimitiveStream): PackedOffset =
    PackedOffset(heightState.value.roundToInt().toLong() and 0xffffffffL)
}
