/*
 * Function object that forwards each invoke to the wrapped dismiss callback.
 */
package com.prirero.android.leads

private class DeleteLeadDismiss(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
