/*
 * Copies each received string straight into the holder's search query, replacing it.
 */
package com.prirero.android.homefeed

internal class CollapsingToolbarTitleCallback(
  private val holder: HomeFeedComposeFragment.BlocksListStateHolder,
) : (String) -> Unit {

  override fun invoke(title: String) {
    holder.search.setQuery(title)
  }
}
