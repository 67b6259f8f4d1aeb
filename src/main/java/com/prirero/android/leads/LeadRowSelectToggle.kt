/*
 * Drops the Boolean it receives and passes lead.id to onLeadSelected, whichever way the toggle
 * goes.
 */
package com.prirero.android.leads

internal fun LeadRowSelectToggle(
    onLeadSelected: (String) -> Unit,
    lead: Lead
): (Boolean) -> Unit = {
    onLeadSelected(lead.id)
}
