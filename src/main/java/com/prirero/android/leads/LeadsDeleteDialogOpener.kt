/*
 * Callback that, when invoked, passes shouldShowDeleteDialog and true to
 * LeadsListFragment.`MyLeadsScreen$lambda$14`.
 */
package com.prirero.android.leads

import o.fold

class LeadsDeleteDialogOpener(private val shouldShowDeleteDialog: fold<Boolean>) : () -> Unit {
    override fun invoke() {
        LeadsListFragment.`MyLeadsScreen$lambda$14`(shouldShowDeleteDialog, true)
    }
}
