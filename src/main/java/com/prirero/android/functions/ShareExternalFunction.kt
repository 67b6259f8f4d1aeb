/*
 * Shares the "params" map through ShareHelper, doing nothing when that parameter is not a map and
 * logging any exception.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.helpers.ShareHelper
import shared.logException as trace

class ShareExternalFunction : PrireRoFunction() {

    override fun execute(fragment: Fragment) {
        try {
            val parameters = parameters
            parameters["params"]
                    .let { it as? Map<*, *> }
                    ?.let {
                        ShareHelper().share(fragment, it)
                    }
        } catch (e: Exception) {
            trace(e)
        }
    }
}
