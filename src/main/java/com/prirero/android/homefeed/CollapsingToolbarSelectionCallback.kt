/*
 * On every event, copies the event's isActive value into the collapsing-toolbar flag state through
 * the fragment's setter.
 */
package com.prirero.android.homefeed

import o.ActiveStateEvent
import androidx.compose.runtime.MutableState as StateHolder

internal class CollapsingToolbarSelectionCallback(
  private val flagState: StateHolder<Boolean>,
) : (ActiveStateEvent) -> Unit {

  override fun invoke(observer: ActiveStateEvent) {
    HomeFeedComposeFragment.setCollapsingToolbarFlag(flagState, observer.isActive)
  }
}
