/*
 * Shows or hides the host activity's loading indicator from the "enabled" parameter.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.PrireRoActivity

class ShowLoadingIndicatorFunction : PrireRoFunction() {

    override fun execute(root: Fragment) {
        // Does nothing when the fragment is detached or hosted by another activity type.
        val mainActivity = root.activity as? PrireRoActivity ?: return

        // A missing or non-Boolean value hides the indicator.
        val isEnabled = parameters["enabled"] as? Boolean ?: false
        mainActivity.showLoadingIndicator(isEnabled)
    }
}
