/*
 * Renders the deletion dialog body text, resolved from the leads.deletion.text key on every
 * composition.
 */
package com.prirero.android.leads

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import o.StringResolver

private class DeleteLeadAlertDialogText(
    private val trHelper: StringResolver
) {

    @Composable
    operator fun invoke() {
        Text(text = trHelper.string("leads.deletion.text"))
    }
}
