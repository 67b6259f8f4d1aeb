/*
 * Click handler that has the fragment's view model run the write_a_post script, passing the
 * navigation action cast to AppScriptInfo.
 */
package com.prirero.android.homefeed

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.actions.NavigationBarAction

class WriteAPostBlockClick(private val fragment: HomeFeedComposeFragment,
                           private val action: NavigationBarAction) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.runScript("write_a_post", "write_a_post", action as AppScriptInfo)
    }

}
