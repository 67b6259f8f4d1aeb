/*
 * Returns navigation to the home fragment and logs any failure instead of throwing.
 */
package com.prirero.android.functions

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.sanofi17.R
import shared.logException as trace

class ShowNavFunction : UIPrireRoFunction() {

    override fun execute(frg: Fragment) {
        try {
            val parameters = parameters
            val navId = parameters["nav_id"] as String?
            if (TextUtils.isEmpty(navId)) {
                parameters[""]
            }
            // Pops non-inclusively, so fragment_home stays on top; the false saveState flag
            // discards the state of the popped entries.
            NavHostFragment.findNavController(frg)
                    .apply { popBackStack(R.id.fragment_home, false, false) }
        } catch (e: Exception) {
            trace(e)
        }
    }
}
