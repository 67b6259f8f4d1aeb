package com.prirero.android.functions

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.prirero.android.PrireRoActivity
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.sanofi17.R
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import common.ServiceLocator as AppContainer
import androidx.navigation.NavDirections
import shared.logException

abstract class UIPrireRoFunction : PrireRoFunction() {
    /**
     * Check author pid blocked by current user.
     *
     * @param fragment the fragment.
     * @param directions the destination.
     */
    open fun addTopFragment(fragment: Fragment, directions: NavDirections) {
        try {
            // Navigate in place only while the activity is resumed; otherwise PrireRoActivity is
            // brought to front with the action id and arguments passed as extras.
            if (fragment.activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
                // Check if the author is blocked by current user
                val arguments = directions.arguments
                // The pid is read only from a WebViewNavDoc under "nav_doc" whose page params hold
                // a String "model_id"; any other shape gives null, and the blocked check is
                // skipped.
                val pid = (arguments.getSerializable("nav_doc") as? WebViewNavDoc)?.pageParams?.get("model_id") as? String
                AppContainer.scope.launch {
                    if (!pid.isNullOrEmpty()) {
                        val eventMapper = AppContainer.eventMapper
                        val activeEvent = AppContainer.eventMapper.activeEvent
                        // Takes the first emitted set only; a null result is treated as not
                        // blocked.
                        val blockedIds = eventMapper.database.eventDao().getBlockedUserPids(activeEvent.appEIDPID).firstOrNull()
                        if (blockedIds?.contains(pid) == true) {
                            // Prohibited
                            fragment.findNavController().navigate(R.id.to_fragment_blocked_user, bundleOf("ARGS_AUTHOR_ID" to pid), null, null)
                            // Returning here stops the original destination from also being
                            // opened.
                            return@launch
                        }
                    }
                    fragment.findNavController().navigate(directions)
                }
            } else {
                val intent = Intent(fragment.context, PrireRoActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                intent.putExtra("NAV_DIRECTIONS_ID", directions.actionId)
                intent.putExtra("NAV_DIRECTIONS_BUNDLE", directions.arguments)
                fragment.context?.startActivity(intent)
            }
        } catch (e: Exception) {
            // Failures are logged and not rethrown, so the navigation is dropped.
            e.logException()
        }
    }
}
