/*
 * Handles a click by reading the current text from holder.textState and sending it to the
 * fragment's view model, using onEmptyQuery for an empty string and onQuery otherwise.
 */
package com.prirero.android.homefeed

import kotlin.Unit
import o.`LazyListItemPlacementAnimator$getAnimatedOffset$1`

internal class BlocksListClick(private val holder: HomeFeedComposeFragment.BlocksListStateHolder, private val fragment: HomeFeedComposeFragment) :
        Function0<Unit> {
    override fun invoke() {
        // textState must be a `LazyListItemPlacementAnimator$getAnimatedOffset$1` whose
        // IconCompatParcelizer() returns a String, or these casts throw ClassCastException.
        if (((this.holder.textState as `LazyListItemPlacementAnimator$getAnimatedOffset$1`).IconCompatParcelizer() as String).isEmpty()) {
            this.fragment.viewModel.onEmptyQuery()
        } else {
            this.fragment.viewModel.onQuery(
                    (this.holder.textState as `LazyListItemPlacementAnimator$getAnimatedOffset$1`).IconCompatParcelizer() as String, true)
        }
    }
}
