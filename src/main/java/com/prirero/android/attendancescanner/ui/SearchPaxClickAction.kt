/*
 * Click callback bound to one person; invoking it reports that person's pid to onPaxClicked.
 */
package com.prirero.android.attendancescanner.ui

internal class SearchPaxClickAction(
    private val onPaxClicked: (String) -> Unit,
    private val person: ListPerson,
) : () -> Unit {

    override fun invoke() {
        onPaxClicked(person.pid)
    }
}
