/*
 * On click, reports the "write_a_post_fab" action to the fragment's view model, passing the stored
 * action cast to AppScriptInfo.
 */
package com.prirero.android.homefeed

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.actions.NavigationBarAction

internal class WriteAPostFabClick(private val fragment: HomeFeedComposeFragment, private val action: NavigationBarAction) :
        Function0<Unit> {
    override fun invoke() {
        // Throws ClassCastException if the NavigationBarAction is not also an AppScriptInfo.
        this.fragment.viewModel.onAction("write_a_post_fab", "write_a_post_fab", this.action as AppScriptInfo)
    }
}
