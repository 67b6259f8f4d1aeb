/*
 * On invoke, runs the optional listener first, then closes the search bar, then clears the
 * holder's search query.
 */
package com.prirero.android.homefeed

import o.ActionListener
import o.SearchBarActions

internal class CollapsingToolbarDismissAction(
  private val onClick: ActionListener?,
  private val dismiss: SearchBarActions,
  private val holder: HomeFeedComposeFragment.BlocksListStateHolder,
) : () -> Unit {

  override fun invoke() {
    onClick?.invoke()
    dismiss.close()
    holder.search.setQuery("")
  }
}
