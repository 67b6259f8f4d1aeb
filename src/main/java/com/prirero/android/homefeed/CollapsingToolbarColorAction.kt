/*
 * Supplies a color chosen by the collapsing-toolbar flag, read fresh on every call, so the result
 * follows the flag's current state.
 */
package com.prirero.android.homefeed

import o.ColorValue
import androidx.compose.runtime.MutableState as StateHolder

internal class CollapsingToolbarColorAction(
  private val flagState: StateHolder<Boolean>,
) : () -> ColorValue {

  override fun invoke(): ColorValue {
    return when {
      // With the flag set, the fixed constant is masked to 32 bits and shifted into the upper half
      // of the value.
      HomeFeedComposeFragment.isCollapsingToolbarFlagSet(flagState) ->
        ColorValue((4279769370L.toULong() and 0xffffffffUL) shl 32)
      else -> ColorValue.withAlpha(ColorValue.white(), 0.9f)
    }
  }
}
