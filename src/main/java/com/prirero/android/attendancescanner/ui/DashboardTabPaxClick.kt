/*
 * Forwards a tap on a list entry to onPaxClicked, passing only the pid.
 */
package com.prirero.android.attendancescanner.ui

internal class DashboardTabPaxClick(private val onPaxClicked: (String) -> Unit, private val person: ListPerson) : Function0<Unit> {
    override fun invoke() {
        onPaxClicked(person.pid)
    }
}
