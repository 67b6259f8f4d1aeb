/*
 * When invoked, sets the expanded flag of the handle it holds to true.
 */
package com.prirero.android.homefeed

import o.CoreTextFieldCursorHandle

internal class CollapsingToolbarCloseAction(
  private val handle: CoreTextFieldCursorHandle,
) : () -> Unit {

  override fun invoke() {
    handle.setExpanded(true)
  }
}
