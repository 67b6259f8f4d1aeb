/*
 * A second click handler that, like WriteAPostBlockClick, runs the write_a_post script through the
 * fragment's view model with the action as AppScriptInfo.
 */
package com.prirero.android.homefeed

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.actions.NavigationBarAction

class WriteAPostBlockSecondClick(private val fragment: HomeFeedComposeFragment,
                                 private val action: NavigationBarAction) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.runScript("write_a_post", "write_a_post", action as AppScriptInfo)
    }

}
