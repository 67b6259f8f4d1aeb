/*
 * Maps a ThemedSequenceHolder to its value property, returned as is.
 */
package com.prirero.android.homefeed

import o.ThemedSequenceHolder

internal object HomeFeedContentPxMapper : (ThemedSequenceHolder) -> Any? {
  override fun invoke(px: ThemedSequenceHolder): Any? = px.value
}
