/*
 * Leaves the sync screen after an error by sending the user to the event list or the landing page,
 * chosen by fromEventList. invoke only delegates to showErrorDialog, so the object can be passed
 * wherever a plain function is expected.
 */
package com.prirero.android.fragments.sync

import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import com.prirero.android.R
import com.prirero.android.activation.landingpage.LandingPageFragment
import com.prirero.android.eventlist.EventListFragment
import o.otc_subscriber_callbacks_on_video_enabled_set

internal class ShowErrorDialogCallback(
    private val fromEventList: Boolean,
    private val syncFragment: SyncFragment,
) : (() -> Unit) {
    override fun invoke() {
        showErrorDialog()
    }

    fun showErrorDialog() {
        val destination = if (fromEventList) {
            EventListFragment.create(false)
        } else {
            LandingPageFragment.create()
        }

        try {
            NavHostFragment.findNavController(syncFragment).navigate(
                    destination,
                    navOptions {
                        // The inclusive pop of the whole graph clears the back stack, so Back
                        // cannot return to the sync screen.
                        popUpTo(R.id.nav_graph) {
                            inclusive = true
                        }
                    }
            )
        } catch (e: Exception) {
            // Any navigation failure is passed to findIgnoreUnknownProperties instead of
            // propagating.
            otc_subscriber_callbacks_on_video_enabled_set.findIgnoreUnknownProperties(e)
        }
    }
}
