/*
 * Composable slot that shows the fragment's add-lead button only when the list is not in its empty
 * state.
 */
package com.prirero.android.leads

import androidx.compose.runtime.Composable

internal class AddLeadSlot(
    private val isInEmptyState: Boolean,
    private val fragment: LeadsListFragment
) {
    @Composable
    operator fun invoke() {
        if (!isInEmptyState) {
            fragment.AddLeadButton()
        }
    }
}
