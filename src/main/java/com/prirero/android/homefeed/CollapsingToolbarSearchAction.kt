/*
 * IME action handler: runs the optional listener, then submits the holder's current query text
 * through SearchBarActions.submit with the dismiss object.
 */
package com.prirero.android.homefeed

import o.ActionListener
import o.ImeActions
import o.SearchBarActions

internal class CollapsingToolbarSearchAction(
  private val onClick: ActionListener?,
  private val dismiss: SearchBarActions,
  private val holder: HomeFeedComposeFragment.BlocksListStateHolder,
) : (ImeActions.Scope) -> Unit {

  override fun invoke(scope: ImeActions.Scope) {
    onClick?.invoke()
    SearchBarActions.submit(dismiss, holder.search.value)
  }
}
