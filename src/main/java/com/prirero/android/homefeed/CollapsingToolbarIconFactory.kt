/*
 * Emits an icon button for the toolbar: a press runs the dismiss sequence (optional listener,
 * close, clear query). The button's content is the close icon, tinted from tintState.
 */
package com.prirero.android.homefeed

import o.ActionListener
import o.ActionsScope
import o.ColorValue
import o.ComposeContext
import o.ComposeHelpers
import o.IconButtons
import o.ObservableState
import o.SearchBarActions

internal class CollapsingToolbarIconFactory(
  private val onClick: ActionListener?,
  private val dismiss: SearchBarActions,
  private val holder: HomeFeedComposeFragment.BlocksListStateHolder,
  private val tintState: ObservableState<ColorValue>,
) : (ActionsScope, ComposeContext, Int) -> Unit {

  override fun invoke(scope: ActionsScope, composer: ComposeContext, changed: Int) {
    // A new dismiss action and inner lambda are built on every call. The lambda is wrapped by
    // composableLambda under a fixed key.
    IconButtons.iconButton(
      CollapsingToolbarDismissAction(onClick, dismiss, holder),
      null,
      false,
      null,
      ComposeHelpers.composableLambda(composer, -258031468, CollapsingToolbarInnerLambda(tintState)),
      composer,
      24576,
      14,
    )
  }
}
