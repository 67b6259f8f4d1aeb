/*
 * Used as a no-argument callback, it finds the fragment's NavController and calls setIconSize on
 * it.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.navigation.fragment.NavHostFragment

import kotlin.jvm.functions.Function0

internal class SessionCheckInNavigateUp(
    private val fragment: SessionCheckInFragment,
) : Function0<Unit> {
    override fun invoke() {
        NavHostFragment.findNavController(fragment).setIconSize()
    }
}
