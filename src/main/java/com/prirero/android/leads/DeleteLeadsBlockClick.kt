/*
 * Function object that runs the wrapped delete callback on invoke.
 */
package com.prirero.android.leads

private class DeleteLeadsBlockClick(
    private val onDeleteClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onDeleteClick()
    }
}
