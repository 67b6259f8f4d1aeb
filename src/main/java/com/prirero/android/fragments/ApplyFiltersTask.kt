package com.prirero.android.fragments

/**
 * Applies a sessions screen's current filters again (after they were cleared from outside):
 * refreshes the filter icon and hands the filters to the day pages.
 */
class ApplyFiltersTask(private val fragment: SessionsNavFragment) {
    fun execute() {
        fragment.loadAndBuildFiltersChoices(false, fragment.allDaysSessionData)
    }
}
