/*
 * Back-press handler that pops the fragment's navigation back stack, then locks the host activity
 * to portrait.
 */
package com.prirero.android.leads

import android.content.pm.ActivityInfo
import androidx.navigation.fragment.NavHostFragment

internal class LeadsListBackPressedAction(
    private val fragment: LeadsListFragment,
) : Function0<Unit> {

    override fun invoke() {
        NavHostFragment.findNavController(fragment).popBackStack()
        // Skipped when the fragment has no activity.
        fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
